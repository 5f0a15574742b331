/*
 * Animation callback that makes the fragment's sleep timer label visible when the animation
 * starts, so the label is on screen for the whole animation; the end and repeat callbacks do
 * nothing.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowSleepTimerLabelListener implements Animation.AnimationListener {
    final RadioProfileFragment fragment;

    ShowSleepTimerLabelListener(RadioProfileFragment radioProfileFragment) {
        this.fragment = radioProfileFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.mSleepTimerLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
};
