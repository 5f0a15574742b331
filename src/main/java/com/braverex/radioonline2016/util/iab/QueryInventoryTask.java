/*
 * Runnable that queries the helper's inventory and then hands the result and inventory to the
 * listener through the handler, wrapped in an InventoryCallbackTask.
 */
package com.braverex.radioonline2016.util.iab;

import android.os.Handler;

import java.util.List;

class QueryInventoryTask implements Runnable {
    final IabHelper helper;
    final boolean querySkuDetails;
    final List skuList;
    final IabHelper.OnInventoryQueryListener listener;
    final Handler handler;

    QueryInventoryTask(IabHelper helper, boolean querySkuDetails, List skuList, IabHelper.OnInventoryQueryListener listener, Handler handler) {
        this.helper = helper;
        this.querySkuDetails = querySkuDetails;
        this.skuList = skuList;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Starts as success (code 0) and is replaced only when the query throws.
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inventoryResponse = null;
        try {
            inventoryResponse = helper.queryInventory(querySkuDetails, skuList);
        } catch (IabException exception) {
            // The inventory stays null on both failure paths.
            result = exception.getResult();
        } catch (IllegalStateException ex) {
            // Code 6 is the value InventoryListener checks for to skip its update.
            result = new IabResult(6, "Helper is not setup.");
        }

        // Runs on every path so the helper accepts the next async operation.
        helper.flagEndAsync();
        // No callback once the helper is disposed or when no listener was given.
        if (!helper.disposed && listener != null) {
            handler.post(new InventoryCallbackTask(this, result, inventoryResponse));
        }
    }
}
