/*
 * Handles the end of a purchase flow. It stores premium when "remove_ads" was bought, starts the
 * price lookup for any accepted purchase, and reports the outcome to analytics and the EventBus.
 */
package com.braverex.radioonline2016.util.iab;

import android.util.Log;
import de.greenrobot.event.EventBus;

class PurchaseListener implements IabHelper.OnIabPurchaseListener {
    final BillingManager2 billing;

    PurchaseListener(BillingManager2 billing) {
        this.billing = billing;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(BillingManager2.TAG, "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (billing.helper != null) {
            boolean premium = false;
            // The failure check comes first, so consumePurchase is not called with the purchase of
            // a failed result.
            if (!result.isFailure() && billing.consumePurchase(purchase)) {
                Log.d(BillingManager2.TAG, "Purchase successful.");

                // Only this SKU sets premium; other SKUs still reach the price lookup below.
                if (purchase.getSku().equals("remove_ads")) {
                    // bought the premium upgrade!
                    Log.d(BillingManager2.TAG, "Purchase is premium upgrade. Congratulating user.");
                    premium = true;
                    billing.prefs.edit().putBoolean("iab_premium", true).commit();
                }

                // Queries SKU details so PurchasePriceTracker can report the price of this
                // purchase.
                billing.consumeAsync(purchase);
            }

            // Any result that does not set premium, including a successful purchase of another
            // SKU, is tracked as "Payment Failed".
            billing.analytics.trackIABAction(premium ? "Payment Succeed" : "Payment Failed", "Remove Ads");
            EventBus.getDefault().post(billing.new PremiumStatusEvent(premium));
        }
    }
}
