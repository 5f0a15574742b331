/*
 * Posted through SleepTimer's handler to call onTimerStopped on each listener, passing whether the
 * stop came from the user.
 */
package com.braverex.radioonline2016.service;

class NotifyStoppedTask
implements Runnable {
    final SleepTimer owner;
    final boolean user;

    NotifyStoppedTask(SleepTimer sleepTimer, boolean user) {
        this.owner = sleepTimer;
        this.user = user;
    }

    @Override
    public void run() {
        for (SleepTimer.TimerListener timerListener : this.owner.listeners) {
            timerListener.onTimerStopped(this.user);
        }
    }
}
