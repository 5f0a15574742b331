/*
 * Swipe-dismiss callback for the explore tooltip. It accepts any dismissal, logs a swipe when
 * there was one, removes the tooltip from its container, clears the activity's swipe helper and
 * records the dismissal in preferences.
 */
package com.braverex.radioonline2016;

import android.view.View;
import android.view.ViewGroup;

import com.braverex.radioonline2016.view.swipe.SwipeDismissHelper;

class TooltipDismissCallback implements SwipeDismissHelper.SwipeDismissCallback {
    final MainActivity activity;
    final ViewGroup container;
    final View tooltipView;

    TooltipDismissCallback(MainActivity activity, ViewGroup container, View tooltipView) {
        this.activity = activity;
        this.container = container;
        this.tooltipView = tooltipView;
    }

    @Override
    public boolean canDismiss(Object token) {
        // No token is refused, so every dismissal request on the tooltip proceeds.
        return true;
    }

    @Override
    public void onDismiss(View view, Object token, boolean fromSwipe) {
        // Only swipe dismissals are logged here. The close and text listeners log their own taps.
        if (fromSwipe) {
            activity.mAnalytics.trackAction("favorites", "explore-tooltip", "text", "swipped");
        }
        container.removeView(tooltipView);
        // Drops the activity's reference to the swipe helper once the tooltip view is gone.
        activity.mSwipeDismiss = null;
        // Stored in the same UserPreferences that MainActivity's injector set as
        // mSimpleRadioPreference.
        activity.mSimpleRadioPreference.setExploreTooltipDismissed();
    }
}
