/*
 * Binds DiscoveryActivity's loading, list-holder, no-results and player-holder views to its fields
 * by resource id when ButterKnife.inject runs in onCreate. Each lookup uses findRequiredView,
 * whose description string names the field if the view is missing from the layout.
 */
package com.braverex.radioonline2016;

import android.view.View;

import butterknife.ButterKnife;

public class DiscoveryActivity$$ViewInjector<T extends DiscoveryActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_loading, "field 'mLoadingView'");
        target.mLoadingView = view;
        view = finder.findRequiredView(source, R.id.discovery_radiolist_holder, "field 'mRadioListHolder'");
        target.mRadioListHolder = view;
        view = finder.findRequiredView(source, R.id.search_no_results, "field 'mNoResultsView'");
        target.mNoResultsView = view;
        view = finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
        target.mRadioPlayerHolder = view;
    }

    /**
     * Nulls the same four fields, so the activity holds no view references after a reset.
     */
    @Override public void reset(T target) {
        target.mLoadingView = null;
        target.mRadioListHolder = null;
        target.mNoResultsView = null;
        target.mRadioPlayerHolder = null;
    }
}
