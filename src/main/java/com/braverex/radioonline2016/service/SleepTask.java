/*
 * Runs on the sleep Timer's thread when the period ends. It sends the service's pause intent,
 * stops ticking, posts a final 00:00 to any listeners, then clears the timer with a non-user stop
 * notice.
 */
package com.braverex.radioonline2016.service;

import java.util.TimerTask;

class SleepTask
extends TimerTask {
    final SleepTimer owner;

    SleepTask(SleepTimer sleepTimer) {
        this.owner = sleepTimer;
    }

    @Override
    public void run() {
        this.owner.context.startService(RadioPlayerService.getInstance().createPauseIntent());
        this.owner.cancelTicker();
        if (!this.owner.listeners.isEmpty()) {
            this.owner.handler.post(new ResetTimeTask(this));
        }
        this.owner.stopSleepTimer(true, false);
    }
}
