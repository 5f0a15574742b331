/*
 * Wraps an in-app billing helper that sells one "remove_ads" item and remembers whether it was
 * bought. The constructor injects analytics, opens the "iab_preference" preferences and starts
 * setup. SetupFinishedListener then queries the inventory through InventoryListener, which stores
 * the inventory, sets queryFinished and writes the "iab_premium" flag that isPremium reads.
 * Purchases go through launchPurchaseFlow and PurchaseListener, and the calling activity must pass
 * its results back through handleActivityResult. The fields are package-visible because those
 * listener classes read and write them directly.
 */
package com.braverex.radioonline2016.util.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class BillingManager2 implements BillingManager {


    /**
     * Shared log tag, also used by the listener classes in this package.
     */
    static final String TAG = BillingManager2.class.getCanonicalName();

    @Inject
    protected AnalyticsTracker analytics;

    private Context context;

    IabHelper helper;
    SharedPreferences prefs;
    Inventory inventory;
    /**
     * Set by InventoryListener after a query, or by SetupFinishedListener when setup fails, so
     * callers stop waiting in either case.
     */
    boolean queryFinished = false;
    boolean setupSuccessful = false;
    /**
     * Guards startSetup against building a second helper while one is starting;
     * SetupFinishedListener clears it only after a successful setup.
     */
    boolean queryingInventory = false;

    private IabHelper.OnIabSetupFinishedListener setupListener = new SetupFinishedListener(this);
    IabHelper.OnInventoryQueryListener inventoryListener = new InventoryListener(this);
    private IabHelper.OnIabPurchaseListener purchaseListener = new PurchaseListener(this);

    public BillingManager2(Application context) {
        Log.d(TAG, "Creating IAB helper.");

        // Injection runs first so analytics is set before any listener can use it.
        SimpleRadioApplication.getAppComponent(context).inject(this);

        // Keeps the application context, which outlives any single activity that passes through
        // this manager.
        this.context = context.getApplicationContext();

        prefs = this.context.getSharedPreferences("iab_preference", Context.MODE_PRIVATE);

        startSetup();
    }

    private void startSetup() {
        // A second call while setup or the first query is pending does nothing.
        if (!queryingInventory) {
            queryingInventory = true;
            // The key is built at runtime by shifting every character of the first literal down by
            // one and every character of the second up by one, then joining the two results.
            String base64EncodedPublicKey = shiftCharsDown("NJJCJkBOChlriljH:x1CBRFGBBPDBR9BNJJCDhLDBRFBo1c4qhm4281dG7Y{fY33ii4wXiZ1r7{8uhR[rooFILUeTIy1{2mNZDtpZhRdfvWPMUx9[nen2O,XDZ7g:4TfU55eNhEKVp2O8GLN6o:{hUDftxgdm,FRyMzFmB80G") + shiftCharsUp("Mpbp*ul*DhjjstKA.2BLNio.LxRNiyHelP.dfK/g5d/5qsmAI82di.Dreod38Vl8JmE`vm7eCttk`2BRMiplUa.cgS2X1qj6tnShbgoufbtwL2YYlUerBUVq0eCTRFuBywgXT5vD00XMbAFpunCpvgeb6AP8KAI`cDXDqa6bfLPe15@IxotloESk@ko/4fQG8XCh@N.3Bklajj6Q`D.wNImSPHC@P@A");

            helper = new IabHelper(context, base64EncodedPublicKey);
            helper.enableDebugLogging(true);

            Log.d(TAG, "Starting setup.");
            helper.startSetup(setupListener);
        }
    }

    /**
     * Reads the developer payload and returns true whenever that call returns normally; callers
     * treat a true result as a valid purchase.
     */
    boolean consumePurchase(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    @Override
    public boolean isPremium() {
        return prefs.getBoolean("iab_premium", false);
    }

    @Override
    public boolean isInventoryQueried() {
        return queryFinished;
    }

    @Override
    public void launchPurchaseFlow(Activity context) {
        // Does nothing until setup has reported success.
        if (setupSuccessful) {
            try {
                // Clears the helper's pending async flag so a new purchase flow can start even if
                // an earlier operation did not finish.
                helper.flagEndAsync();
                // Request code 10001 comes back through handleActivityResult; the developer
                // payload is empty.
                helper.launchPurchaseFlow(context, "remove_ads", 10001, purchaseListener, "");
            } catch (Exception e) {
                com.crashes.reporting.CrashReporter.logException(e);
                // Any failure restarts setup, which runs only when queryingInventory is false.
                startSetup();
            }
        }
    }

    /**
     * Does not consume anything; it queries the "remove_ads" details so PurchasePriceTracker can
     * report the price of this purchase.
     */
    void consumeAsync(Purchase purchase) {
        helper.queryInventoryAsync(new PurchasePriceTracker(this, purchase),"remove_ads");
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no helper exists, so the activity then handles the result itself.
        return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPremiumPrice() {
        // Returns null until an inventory query has delivered details for "remove_ads".
        if (inventory != null) {
            SkuDetails details = inventory.getSkuDetails("remove_ads");
            if (details != null) {
                return details.getPrice();
            }
        }

        return null;
    }

    /**
     * Posted on the default EventBus by the listeners to announce the current premium state.
     */
    public class PremiumStatusEvent {
        public boolean premium;

        public PremiumStatusEvent(boolean premium) {
            this.premium = premium;
        }
    }

    /**
     * Adds one to each character code, for example "ab" becomes "bc"; shiftCharsDown is the exact
     * reverse.
     */
    private String shiftCharsUp(String string) {
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < string.length(); x++) {
            char c = (char)(string.charAt(x) + 1);
            sb.append(c);
        }
        return sb.toString();
    }

    private String shiftCharsDown(String string) {
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < string.length(); x++) {
            char c = (char) (string.charAt(x) - 1);
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public boolean isSetupSuccessful() {
        return setupSuccessful;
    }

    @Override
    public boolean canPurchase() {
        // True only once a query has finished and the user is not premium, which includes the case
        // where setup failed and no inventory exists.
        return isInventoryQueried() && !isPremium();
    }
}
