/*
 * Posted through SleepTimer's handler to deliver one formatted remaining-time string to every
 * listener's onTimeChanged.
 */
package com.braverex.radioonline2016.service;

class NotifyTimeTask
implements Runnable {
    final SleepTimer owner;
    final String time;

    NotifyTimeTask(SleepTimer sleepTimer, String time) {
        this.owner = sleepTimer;
        this.time = time;
    }

    @Override
    public void run() {
        for (SleepTimer.TimerListener timerListener : this.owner.listeners) {
            timerListener.onTimeChanged(this.time);
        }
    }
}
