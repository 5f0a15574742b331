/*
 * Reacts to the end of helper setup. On failure it marks the query finished and posts non-premium.
 * On success it starts the "remove_ads" inventory query through the manager's InventoryListener,
 * then allows startSetup to run again.
 */
package com.braverex.radioonline2016.util.iab;

import android.util.Log;
import de.greenrobot.event.EventBus;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final BillingManager2 billing;

    SetupFinishedListener(BillingManager2 billing) {
        this.billing = billing;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        Log.d(BillingManager2.TAG, "Setup finished.");

        billing.setupSuccessful = result.isSuccess();
        if (!billing.setupSuccessful) {
            // Oh noes, there was a problem.
            billing.queryFinished = true;
            EventBus.getDefault().post(billing.new PremiumStatusEvent(false));
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (billing.helper != null) {
            try {
                Log.d(BillingManager2.TAG, "Setup successful. Querying inventory.");
                billing.helper.queryInventoryAsync(billing.inventoryListener, "remove_ads");
            } catch (Exception e) {
                // A failure to start the query is only logged; queryingInventory is still cleared
                // below.
                com.crashes.reporting.CrashReporter.logException(e);
            }
            // The only place this flag is cleared, so a later startSetup can build a new helper.
            billing.queryingInventory = false;
        }
    }
}
