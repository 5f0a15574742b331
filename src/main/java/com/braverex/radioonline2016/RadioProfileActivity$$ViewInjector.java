/*
 * Binds the four views of the radio profile layout into the activity's fields on inject, and nulls
 * them again on reset.
 */
package com.braverex.radioonline2016;

import android.view.View;

import butterknife.ButterKnife;

public class RadioProfileActivity$$ViewInjector<T extends RadioProfileActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout instead of leaving the
        // field null, and the quoted text names the field in that error.
        target.mMainView = (View) finder.findRequiredView(source, R.id.radio_profile, "field 'mMainView'");
        target.mPlayerHolder = (View) finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mPlayerHolder'");
        target.mProfileHolder = (View) finder.findRequiredView(source, R.id.radio_profile_holder, "field 'mProfileHolder'");
        target.mLoadingView = (View) finder.findRequiredView(source, R.id.radio_profile_loading, "field 'mLoadingView'");
    }

    @Override
    public void reset(T target) {
        // Dropping the references lets the views be released with the layout.
        target.mMainView = null;
        target.mPlayerHolder = null;
        target.mProfileHolder = null;
        target.mLoadingView = null;
    }
}
