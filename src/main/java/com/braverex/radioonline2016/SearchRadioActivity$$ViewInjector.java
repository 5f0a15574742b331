/*
 * Binds the five views of the search layout into the activity's fields on inject, and nulls them
 * on reset. The player holder uses the same view id as the profile screen's.
 */
package com.braverex.radioonline2016;

import android.view.View;

import butterknife.ButterKnife;

public class SearchRadioActivity$$ViewInjector<T extends SearchRadioActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails when the view is missing, and the quoted text names the field in that
        // error.
        target.mLoadingView = (View) finder.findRequiredView(source, R.id.search_loading, "field 'mLoadingView'");
        target.mRadioListHolder = (View) finder.findRequiredView(source, R.id.search_radiolist_holder, "field 'mRadioListHolder'");
        target.mPlaceHolder = (View) finder.findRequiredView(source, R.id.search_place_holder, "field 'mPlaceHolder'");
        target.mNoResultsView = (View) finder.findRequiredView(source, R.id.search_no_results, "field 'mNoResultsView'");
        target.mRadioPlayerHolder = (View) finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
    }

    @Override
    public void reset(T target) {
        // Clearing the references keeps the activity from holding views of a layout that is gone.
        target.mLoadingView = null;
        target.mRadioListHolder = null;
        target.mPlaceHolder = null;
        target.mNoResultsView = null;
        target.mRadioPlayerHolder = null;
    }
}
