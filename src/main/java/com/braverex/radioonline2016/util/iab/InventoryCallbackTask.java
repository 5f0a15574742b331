/*
 * Posted by QueryInventoryTask to its handler, so run passes the query result and the inventory to
 * the parent's listener on the handler's thread. The inventory is null when the query threw.
 */
package com.braverex.radioonline2016.util.iab;

class InventoryCallbackTask implements Runnable{
    final QueryInventoryTask parent;
    final IabResult result;
    final Inventory inventory;

    InventoryCallbackTask(QueryInventoryTask parent, IabResult result, Inventory inventory) {
        this.parent = parent;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        parent.listener.onQueryInventoryFinished(result, inventory);
    }
}
