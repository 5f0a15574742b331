/*
 * Runs after the inventory query started by consumeAsync and reports the purchase, with its title,
 * price and currency taken from the SKU details, to Leanplum.
 */
package com.braverex.radioonline2016.util.iab;

import android.util.Log;

import com.leanplum.Leanplum;

import org.json.JSONException;
import org.json.JSONObject;

class PurchasePriceTracker implements IabHelper.OnInventoryQueryListener {
    final BillingManager2 billing;
    final Purchase purchase;

    PurchasePriceTracker(BillingManager2 billing, Purchase purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // a failed query delivers no inventory
        if (purchase != null && inventory != null) {
            // Details are looked up by the purchased SKU, so they exist only if that SKU was part
            // of the query.
            SkuDetails details = inventory.getSkuDetails(purchase.getSku());

            try {
                // toString prefixes the raw JSON with "SkuDetails:", so the text after the first
                // colon is the JSON again; for example "SkuDetails:{...}" becomes "{...}".
                JSONObject productJSON = new JSONObject(details.toString().substring(details.toString().indexOf(":") + 1));
                // price_amount_micros holds the price times one million, so 990000 means 0.99 in
                // price_currency_code.
                Leanplum.trackGooglePlayPurchase(productJSON.getString("title"), productJSON.getLong("price_amount_micros"), productJSON.getString("price_currency_code"), purchase.getOriginalJson(), purchase.getSignature());
            } catch (JSONException e) {
                // Missing or malformed fields are only logged; the purchase is then not reported.
                Log.e("Leanplum", "Cannot get purchase price from improperly formatted SKU");
            }
        }
    }
}
