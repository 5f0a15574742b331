/*
 * Keyboard visibility listener for the search screen. While the keyboard is open, the player is
 * flagged hidden and the banner ad hidden; both flags clear when it closes.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.util.KeyboardUtils;

class SearchKeyboardListener implements KeyboardUtils.KeyboardVisibilityListener {
    final SearchRadioActivity activity;

    SearchKeyboardListener(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        activity.playerHidden = visible;
        // The player holder is refreshed only once a player state exists, so an early keyboard
        // change just stores the flag.
        if (activity.hasPlayerState) {
            activity.updatePlayerHolder(activity.playerState);
        }
        activity.hideBannerAd(visible);
    }
}
