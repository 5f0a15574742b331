/*
 * When run, sets the DiscoveryActivity's mRadioPlayerHolder to View.VISIBLE and does nothing else.
 */
package com.braverex.radioonline2016;

import android.view.View;

class ShowPlayerRunnable implements Runnable {
  final DiscoveryActivity activity;
  
  ShowPlayerRunnable(DiscoveryActivity activity) {
    this.activity = activity;
  }
  
  public void run() {
    this.activity.mRadioPlayerHolder.setVisibility(View.VISIBLE);
  }
}
