/*
 * Binds DiscoveryFragment's loading and no-results views by id on top of the superclass bindings,
 * and clears both references in reset.
 */
package com.braverex.radioonline2016.fragment;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class DiscoveryFragment$$ViewInjector<T extends DiscoveryFragment> extends JobGridFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first and fills mJobGrid, so the whole target is bound once both extra
    // views are set.
    super.inject(finder, target, source);

    target.mLoadingView = finder.findRequiredView(source, R.id.discovery_loading, "field 'mLoadingView'");
    target.mNoResultsView = finder.findRequiredView(source, R.id.discovery_no_results, "field 'mNoResultsView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLoadingView = null;
    target.mNoResultsView = null;
  }
}
