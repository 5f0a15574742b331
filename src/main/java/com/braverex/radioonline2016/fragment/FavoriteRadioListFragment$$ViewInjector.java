/*
 * Binds the placeholder and its search button by id for FavoriteRadioListFragment on top of the
 * superclass bindings, and nulls both in reset after the superclass reset.
 */
package com.braverex.radioonline2016.fragment;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class FavoriteRadioListFragment$$ViewInjector<T extends FavoriteRadioListFragment> extends RadioListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // Both lookups are required, so the favorites layout must contain both ids.
    target.mPlaceHolder = finder.findRequiredView(source, R.id.main_place_holder, "field 'mPlaceHolder'");
    target.mSearchButton = finder.findRequiredView(source, R.id.main_place_holder_button, "field 'mSearchButton'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPlaceHolder = null;
    target.mSearchButton = null;
  }
}
