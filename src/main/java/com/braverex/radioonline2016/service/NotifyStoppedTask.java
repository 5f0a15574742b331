package com.braverex.radioonline2016.service;

class NotifyStoppedTask
implements Runnable {
    final SleepTimer owner;
    final boolean stopped;

    /**
     * The flag passes straight through as onTimerStopped's user argument: true for stop(), false
     * when the timer expires.
     */
    NotifyStoppedTask(SleepTimer sleepTimer, boolean bl) {
        this.owner = sleepTimer;
        this.stopped = bl;
    }

    @Override
    public void run() {
        for (SleepTimer.TimerListener timerListener : this.owner.listeners) {
            timerListener.onTimerStopped(this.stopped);
        }
    }
}
