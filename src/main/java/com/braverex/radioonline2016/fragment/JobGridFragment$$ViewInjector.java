/*
 * Binds the job grid by id, cast to GridView for JobGridFragment.mJobGrid, and clears the
 * reference in reset.
 */
package com.braverex.radioonline2016.fragment;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class JobGridFragment$$ViewInjector<T extends JobGridFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    // The lookup is required; a missing id or a view that is not a GridView fails with the field
    // name in the message.
    target.mJobGrid = finder.castView(finder.findRequiredView(source, R.id.job_grid_view, "field 'mJobGrid'"), R.id.job_grid_view, "field 'mJobGrid'");
  }

  @Override public void reset(T target) {
    target.mJobGrid = null;
  }
}
