/*
 * Presents the premium unlock offer and closes itself once the user is premium. onCreate injects
 * the billing manager and binds both buttons to this activity's onClick. It also makes the bars
 * transparent, shows the price when one is known and logs the "Presented" action. The screen
 * finishes when onResume sees premium, when a PremiumStatusEvent reports premium, or when skip is
 * tapped. Tapping unlock starts the purchase flow and relies on one of those premium checks to
 * close the screen.
 */
package com.braverex.radioonline2016;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Inject;

public class IABActivity extends SimpleRadioBaseActivity implements View.OnClickListener {

    @Inject
    BillingManager billingManager;
    @Inject
    AnalyticsTracker analyticsTracker;

    @InjectView(R.id.activity_iab_unlock) TextView mUnlockButton;
    @InjectView(R.id.activity_iab_skip) View mSkipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iab);

        SimpleRadioApplication.getAppComponent(this).inject(this);

        ButterKnife.inject(this);

        mUnlockButton.setOnClickListener(this);
        mSkipButton.setOnClickListener(this);

        setBarsColor(getResources().getColor(android.R.color.transparent), null);

        String price = billingManager.getPremiumPrice();
        // Without a known price, the button keeps the label from the layout.
        if (price != null) {
            mUnlockButton.setText(getString(R.string.iab_activity_unlock_for, price));
        }

        mAnalytics.trackIABAction("Presented", null);
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so returning from the purchase flow after a completed purchase
        // closes the screen.
        super.onResume();
        if (billingManager.isPremium()) {
            finish();
        }
    }

    @Override
    protected void createAdView() {
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return null;
    }

    @Override
    protected String getInterstitialCategory() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == mUnlockButton) {
            mAnalytics.trackIABAction("Buy Button Tapped", "Remove Ads");
            billingManager.launchPurchaseFlow(this);

        } else if (view == mSkipButton) {
            // Skipping is logged both as a cancel and as a failed payment before the screen
            // closes.
            mAnalytics.trackIABAction("Cancel Button Tapped", "Remove Ads");
            mAnalytics.trackIABAction("Payment Failed", "Remove Ads");
            finish();
        }
    }


    @Override
    public void onEventMainThread(BillingManager2.PremiumStatusEvent event) {
        if (event.premium) {
            finish();
        }
    }
}
