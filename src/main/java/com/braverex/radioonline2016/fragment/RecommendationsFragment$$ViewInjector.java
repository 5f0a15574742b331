/*
 * ButterKnife view binder for RecommendationsFragment. It binds the inherited RadioListFragment
 * views through the parent binder, then looks up the recommendation_loading view as mLoadingView;
 * reset clears both in the same parent-first order.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class RecommendationsFragment$$ViewInjector<T extends com.braverex.radioonline2016.fragment.RecommendationsFragment> extends com.braverex.radioonline2016.fragment.RadioListFragment$$ViewInjector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.recommendation_loading, "field 'mLoadingView'");
		target.mLoadingView = view;
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mLoadingView = null;
	}
}
