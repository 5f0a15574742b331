package com.braverex.radioonline2016;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The unlock view is cast to TextView so its label can be set. findRequiredView fails if either
 * view is missing.
 */
public class IABActivity$$ViewInjector<T extends IABActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_iab_unlock, "field 'mUnclockButton'");
        target.mUnclockButton = finder.castView(view, R.id.activity_iab_unlock,
                "field 'mUnclockButton'");
        view = finder.findRequiredView(source, R.id.activity_iab_skip, "field 'mSkipButton'");
        target.mSkipButton = view;
    }

    @Override public void reset(T target) {
        target.mUnclockButton = null;
        target.mSkipButton = null;
    }
}
