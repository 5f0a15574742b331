/*
 * Selects the tab at tabIndex in the activity's mTabLayout when run. tabIndex must name an
 * existing tab.
 */
package com.braverex.radioonline2016;

class SelectTabRunnable implements Runnable {
  final MainActivity activity;
  
  final int tabIndex;
  
  SelectTabRunnable(MainActivity activity, int tabIndex) {
    this.activity = activity;
    this.tabIndex = tabIndex;
  }
  
  public void run() {
    this.activity.mTabLayout.getTabAt(this.tabIndex).select();
  }
}
