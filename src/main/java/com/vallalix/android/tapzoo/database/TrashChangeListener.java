/*
 * Change listener tied to one trash pile; on each change notification it passes that pile to the
 * trash table's persist.
 */
package com.vallalix.android.tapzoo.database;

import com.vallalix.android.tapzoo.listener.ChangeListener;
import com.vallalix.android.tapzoo.model.HarvestTarget;

class TrashChangeListener implements ChangeListener {
    final TrashTable table;
    final HarvestTarget trash;
    TrashChangeListener(TrashTable table, HarvestTarget trash) {
        this.table = table;
        this.trash = trash;
    }

    @Override
    public void notifyChanged() {
        table.persist(trash);
    }
}
