/*
 * Fires each second on the ticker thread and posts the formatted remaining time, but skips the
 * post once cancelTicker has cleared tickTimer.
 */
package com.braverex.radioonline2016.service;

import java.util.TimerTask;

class TickTask
extends TimerTask {
    final SleepTimer owner;

    TickTask(SleepTimer sleepTimer) {
        this.owner = sleepTimer;
    }

    @Override
    public void run() {
        if (this.owner.tickTimer != null) {
            this.owner.notifyTimeChanged(this.owner.getRemainingText());
        }
    }
}
