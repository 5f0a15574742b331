/*
 * Copies the view with id radio_list_view from the source into the target fragment's mRadioList,
 * failing through the finder when that view is absent; reset sets the field back to null.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

/**
 * Public class to inject views into {@link RadioListFragment}
 */
public class RadioListFragment$$ViewInjector<T extends RadioListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_list_view, "field 'mRadioList'");
    target.mRadioList = finder.castView(view, R.id.radio_list_view, "field 'mRadioList'");
  }

  @Override public void reset(T target) {
    target.mRadioList = null;
  }
}
