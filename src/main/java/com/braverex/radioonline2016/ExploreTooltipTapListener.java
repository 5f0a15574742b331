/*
 * Click handler for the explore tooltip's text. It logs the tap, switches MainActivity to the
 * DiscoveryFragment tab, and then dismisses the tooltip.
 */
package com.braverex.radioonline2016;

import android.view.View;

import com.braverex.radioonline2016.fragment.DiscoveryFragment;

class ExploreTooltipTapListener implements View.OnClickListener {
    final MainActivity activity;

    ExploreTooltipTapListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap is logged before the tab switch, whereas the close button dismisses first and
        // logs afterwards.
        activity.mAnalytics.trackAction("favorites", "explore-tooltip", "text", "tapped");
        activity.selectTab(DiscoveryFragment.class);
        activity.dismissDiscoveryTooltip();
    }
}
