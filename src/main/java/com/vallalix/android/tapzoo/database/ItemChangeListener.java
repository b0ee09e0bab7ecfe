/*
 * Observer tied to a pending table: it saves a pending item to that table when the item is added
 * and again when it is updated, so both events take the same write path.
 */
package com.vallalix.android.tapzoo.database;

import com.vallalix.android.tapzoo.model.ItemObserver;
import com.vallalix.android.tapzoo.model.PendingItem;

class ItemChangeListener implements ItemObserver {
    final PendingTable table;
    ItemChangeListener(PendingTable table) {
        this.table = table;
    }

    @Override
    public void onItemAdded(PendingItem pi) {
        table.save(pi);
    }

    @Override
    public void onItemUpdated(PendingItem pi) {
        table.save(pi);
    }
}
