/*
 * Binds NativeAdSmallView's five annotated fields to their child views by id when
 * ButterKnife.inject runs, and nulls them in reset.
 */
package com.braverex.radioonline2016.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braverex.radioonline2016.R;

public class NativeAdSmallView$$ViewInjector<T extends NativeAdSmallView>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent; the field description names the field in
        // that error.
        view = (View) finder.findRequiredView(source, R.id.native_ad_small_logo, "field 'mLogo'");
        // castView throws if the view found is not of the field's type.
        target.mLogo = (ImageView) finder.castView(view, R.id.native_ad_small_logo, "field 'mLogo'");
        view = (View) finder.findRequiredView(source, R.id.native_ad_small_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.native_ad_small_title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.native_ad_small_subtitle, "field 'mSubTitle'");
        target.mSubTitle = (TextView) finder.castView(view, R.id.native_ad_small_subtitle, "field 'mSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.native_ad_small_cta, "field 'mCta'");
        target.mCta = (TextView) finder.castView(view, R.id.native_ad_small_cta, "field 'mCta'");
        view = (View) finder.findRequiredView(source, R.id.native_ad_small_rating, "field 'mRatingBar'");
        target.mRatingBar = (RatingBar) finder.castView(view, R.id.native_ad_small_rating, "field 'mRatingBar'");
    }

    @Override
    public void reset(T target) {
        target.mLogo = null;
        target.mTitle = null;
        target.mSubTitle = null;
        target.mCta = null;
        target.mRatingBar = null;
    }
}
