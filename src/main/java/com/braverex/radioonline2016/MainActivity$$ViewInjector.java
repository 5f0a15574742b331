/*
 * Binds MainActivity's player holder and remove-ads views. inject looks up each view by id through
 * the finder and stores it on the target's field, and reset sets both fields back to null.
 */
package com.braverex.radioonline2016;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends com.braverex.radioonline2016.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
    target.mRadioPlayerHolder = view;
    view = finder.findRequiredView(source, R.id.remove_ads, "field 'mRemoveAds'");
    target.mRemoveAds = view;
  }

  @Override public void reset(T target) {
    target.mRadioPlayerHolder = null;
    target.mRemoveAds = null;
  }
}
