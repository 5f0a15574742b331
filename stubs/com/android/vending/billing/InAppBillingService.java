// Stand-in for the Play Store's in-app billing service, which a device binds to: it knows the remove_ads item and its
// price, the user owns nothing and a purchase does not go through (response 1, user cancelled). Only tests call setPaid.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;

public final class InAppBillingService implements IInAppBillingService {
    private static final String SKU = "remove_ads";
    private static final String DETAILS = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"price\":\"$1.99\","
            + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"title\":\"Remove ads\",\"description\":\"Removes the ads.\"}";
    private static volatile boolean paid;

    /** Nothing can be bound here: IabHelper takes the service from this accessor. */
    public static IInAppBillingService get() {
        return new InAppBillingService();
    }

    /** For tests only: the user owns remove_ads and a purchase goes through. */
    static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        if (skusBundle.getStringArrayList("ITEM_ID_LIST").contains(SKU)) details.add(DETAILS);
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        boolean bought = paid && SKU.equals(sku);
        Bundle answer = answer(bought ? 0 : 1);
        if (bought) {
            answer.putString("INAPP_PURCHASE_DATA", purchase(packageName, developerPayload));
            answer.putString("INAPP_DATA_SIGNATURE", "");
        }
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        if (paid) {
            data.add(purchase(packageName, ""));
            signatures.add("");
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private static Bundle answer(int response) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", response);
        return answer;
    }

    private static String purchase(String packageName, String developerPayload) {
        return "{\"orderId\":\"stand-in\",\"packageName\":" + JSONObject.quote(packageName) + ",\"productId\":\"" + SKU
                + "\",\"purchaseState\":0,\"developerPayload\":" + JSONObject.quote(developerPayload) + ",\"purchaseToken\":\"stand-in\"}";
    }
}
