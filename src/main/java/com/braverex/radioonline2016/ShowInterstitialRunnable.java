/*
 * Runnable that calls showInterstitial on the activity when run, so that call can be scheduled as
 * a task.
 */
package com.braverex.radioonline2016;

class ShowInterstitialRunnable implements Runnable {
    final SimpleRadioBaseActivity activity;

    ShowInterstitialRunnable(SimpleRadioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showInterstitial();
    }
}
