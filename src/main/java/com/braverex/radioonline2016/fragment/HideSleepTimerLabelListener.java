/*
 * Animation callback that makes the fragment's sleep timer label invisible as soon as the
 * animation starts, not when it ends; the end and repeat callbacks do nothing.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideSleepTimerLabelListener implements Animation.AnimationListener {
    final RadioProfileFragment fragment;

    HideSleepTimerLabelListener(RadioProfileFragment radioProfileFragment) {
        this.fragment = radioProfileFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.mSleepTimerLabel.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
};
