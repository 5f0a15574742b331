/*
 * Posts a zero remaining time, 00:00, through the sleep task's SleepTimer after expiry.
 */
package com.braverex.radioonline2016.service;

class ResetTimeTask
implements Runnable {
    final SleepTask task;

    ResetTimeTask(SleepTask sleepTask) {
        this.task = sleepTask;
    }

    @Override
    public void run() {
        this.task.owner.notifyTimeChanged("00:00");
    }
}
