/*
 * Compact ad view that shows an ad response's headline, text, call-to-action and rating. The logo,
 * title and call-to-action open the ad's click URL.
 */
package com.braverex.radioonline2016.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.api.ApplovinApi;

public class NativeAdSmallView extends LinearLayout implements View.OnClickListener {

    @InjectView(R.id.native_ad_small_logo)
    ImageView mLogo;
    @InjectView(R.id.native_ad_small_title)
    TextView mTitle;
    @InjectView(R.id.native_ad_small_subtitle)
    TextView mSubTitle;
    @InjectView(R.id.native_ad_small_cta)
    TextView mCta;
    @InjectView(R.id.native_ad_small_rating)
    RatingBar mRatingBar;

    ApplovinApi.NativeAdResponse response;

    public NativeAdSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding and listeners are skipped in the layout editor, so the fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.inject(this);
            // The subtitle and the rating bar are not clickable.
            mCta.setOnClickListener(this);
            mLogo.setOnClickListener(this);
            mTitle.setOnClickListener(this);
        }
    }

    /**
     * Must run before any click, because onClick reads the stored response.
     */
    public void bindAd(ApplovinApi.NativeAdResponse response) {
        this.response = response;
        this.mTitle.setText(response.getHeadLineText());
        this.mSubTitle.setText(response.getMainText());
        this.mCta.setText(response.getCtaText());

        try {
            // Text like "4.5" shows 4.5 stars; null or non-numeric text throws and hides the bar.
            float rating = Float.valueOf(response.getRatingText());
            mRatingBar.setRating(rating);
            mRatingBar.setVisibility(VISIBLE);
        } catch (Exception e){
            mRatingBar.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The click URL is parsed as given and opened with whichever app handles ACTION_VIEW for
        // it.
        intent.setData(Uri.parse(response.getClickUrl()));
        getContext().startActivity(intent);
    }
}
