/*
 * Runnable that makes SearchRadioActivity's radio player holder visible when run. It leaves flags
 * such as playerHidden unchanged.
 */
package com.braverex.radioonline2016;

import android.view.View;

class ShowRadioPlayerRunnable implements Runnable {
    final SearchRadioActivity activity;

    ShowRadioPlayerRunnable(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mRadioPlayerHolder.setVisibility(View.VISIBLE);
    }
}
