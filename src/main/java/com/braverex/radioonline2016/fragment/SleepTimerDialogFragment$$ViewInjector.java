/*
 * ButterKnife binder for SleepTimerDialogFragment. It finds the label and the three option views
 * by id and casts each to its field's type; reset nulls the same four fields.
 */
package com.braverex.radioonline2016.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class SleepTimerDialogFragment$$ViewInjector<T extends com.braverex.radioonline2016.fragment.SleepTimerDialogFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView takes the field description for its error text, so a layout missing any
		// of these ids fails at binding time rather than later with a null field.
		view = finder.findRequiredView(source, R.id.sleep_timer_dialog_label, "field 'mLabel'");
		target.mLabel = finder.castView(view, R.id.sleep_timer_dialog_label, "field 'mLabel'");
		target.mSleep5 = finder.castView(finder.findRequiredView(source, R.id.sleep_timer_dialog_5, "field 'mSleep5'"), R.id.sleep_timer_dialog_5, "field 'mSleep5'");
		target.mSleep10 = finder.castView(finder.findRequiredView(source, R.id.sleep_timer_dialog_10, "field 'mSleep10'"), R.id.sleep_timer_dialog_10, "field 'mSleep10'");
		target.mDisable = finder.castView(finder.findRequiredView(source, R.id.sleep_timer_dialog_disable, "field 'mDisable'"), R.id.sleep_timer_dialog_disable, "field 'mDisable'");
	}

	@Override public void reset(T target) {
		target.mLabel = null;
		target.mSleep5 = null;
		target.mSleep10 = null;
		target.mDisable = null;
	}
}
