/*
 * Handles the first inventory query. It records the inventory and marks the query finished, then,
 * unless the helper reported that it is not set up, stores the premium flag and posts a
 * PremiumStatusEvent.
 */
package com.braverex.radioonline2016.util.iab;

import android.util.Log;
import de.greenrobot.event.EventBus;

class InventoryListener implements IabHelper.OnInventoryQueryListener {
    final BillingManager2 billing;

    InventoryListener(BillingManager2 billing) {
        this.billing = billing;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d(BillingManager2.TAG, "Query inventory finished.");

        // Set before any check, so isInventoryQueried turns true even on errors.
        billing.queryFinished = true;
        billing.inventory = inventory;
        if (billing.helper != null) {
            // 6 is the code QueryInventoryTask uses for "Helper is not setup."; in that case
            // nothing is stored or posted.
            if (result.getResponse() == 6) {
                Log.d(BillingManager2.TAG, "BILLING_RESPONSE_RESULT_ERROR");
            } else {
                boolean premium = false;
                // On other failures premium stays false and is still written, replacing any
                // earlier stored true.
                if (result.isSuccess()) {
                    Log.d(BillingManager2.TAG, "Query inventory was successful.");

                    // Do we have the premium upgrade?
                    Purchase premiumPurchase = inventory.getPurchase("remove_ads");
                    // Premium needs an owned "remove_ads" purchase that consumePurchase accepts.
                    premium = (premiumPurchase != null && billing.consumePurchase(premiumPurchase));
                    Log.d(BillingManager2.TAG, "User is " + (premium ? "PREMIUM" : "NOT PREMIUM"));
                }

                // commit writes synchronously, so isPremium sees the new value before the event is
                // posted.
                billing.prefs.edit().putBoolean("iab_premium", premium).commit();
                EventBus.getDefault().post(billing.new PremiumStatusEvent(premium));
                Log.d(BillingManager2.TAG, "Initial inventory query finished; enabling main UI.");
            }
        }
    }
}
