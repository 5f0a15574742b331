/*
 * Click handler for the explore tooltip's close button. It dismisses the discovery tooltip and
 * then logs a close-button tap under the favorites category.
 */
package com.braverex.radioonline2016;

import android.view.View;

class ExploreTooltipCloseListener implements View.OnClickListener {
    final MainActivity activity;

    ExploreTooltipCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDiscoveryTooltip();
        activity.mAnalytics.trackAction("favorites", "explore-tooltip", "close-button", "tapped");
    }
}
