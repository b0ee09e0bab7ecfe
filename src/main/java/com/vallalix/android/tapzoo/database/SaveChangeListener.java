/*
 * Ties one model to its table: each notifyChanged calls save, which queues a full write of the
 * model, but only while DatabaseToggle is enabled.
 */
package com.vallalix.android.tapzoo.database;

import com.vallalix.android.tapzoo.listener.ChangeListener;

/**
 * Saves the model through its table's queue whenever the model reports a change.
 */
class SaveChangeListener implements ChangeListener {
    final SchemaTable table;
    final Object model;

    SaveChangeListener(SchemaTable table, Object model) {
        this.table = table;
        this.model = model;
    }

    @Override
    public void notifyChanged() {
        table.save(model);
    }
}
