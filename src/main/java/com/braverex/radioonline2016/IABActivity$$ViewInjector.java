/*
 * Binds IABActivity's unlock button, cast to TextView, and its skip view by resource id for
 * ButterKnife; reset nulls both.
 */
package com.braverex.radioonline2016;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class IABActivity$$ViewInjector<T extends IABActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_iab_unlock, "field 'mUnlockButton'");
        target.mUnlockButton = finder.castView(view, R.id.activity_iab_unlock,
                "field 'mUnlockButton'");
        view = finder.findRequiredView(source, R.id.activity_iab_skip, "field 'mSkipButton'");
        target.mSkipButton = view;
    }

    @Override public void reset(T target) {
        target.mUnlockButton = null;
        target.mSkipButton = null;
    }
}
