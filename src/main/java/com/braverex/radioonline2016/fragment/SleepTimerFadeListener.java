package com.braverex.radioonline2016.fragment;

import android.view.animation.Animation;

/**
 * Once "sleep timer is off" has faded out, the status text goes back to the player state, or is
 * emptied while no state has arrived.
 */
class SleepTimerFadeListener implements Animation.AnimationListener {
    final PlayerFragment fragment;

    SleepTimerFadeListener(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.radioState != null) {
            fragment.updateState(fragment.radioState);
        } else {
            fragment.mStatusText.setText("");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
