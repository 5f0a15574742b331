/*
 * Holds the results of an inventory query: SKU details keyed by product id and purchases keyed by
 * SKU, filled through the package-private add methods and read by SKU.
 */
package com.braverex.radioonline2016.util.iab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetailsById = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchasesBySku = new HashMap<String, Purchase>();

    Inventory() { }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsById.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchasesBySku.get(sku);
    }

    /**
     * Returns the SKUs of owned purchases whose item type equals the argument, or an empty list if
     * none match.
     */
    List<String> getSkusOfType(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchasesBySku.values()) {
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        }
        return result;
    }

    void addSkuDetails(SkuDetails d) {
        // A later entry with the same product id replaces the earlier one; addPurchase behaves the
        // same way per SKU.
        skuDetailsById.put(d.getProductId(), d);
    }

    void addPurchase(Purchase p) {
        purchasesBySku.put(p.getSku(), p);
    }
}
