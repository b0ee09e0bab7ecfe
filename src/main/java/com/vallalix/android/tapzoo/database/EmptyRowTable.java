/*
 * Base for one-row tables that store nothing but _id: every read and every write only ensures row
 * 1 exists, and subclasses supply a fresh model through newModel.
 */
package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.sqlite.Column;

import java.util.ArrayList;

/**
 * A one-row table whose model holds no stored values, so the row has only its _id and
 * no change is written back.
 */
public abstract class EmptyRowTable extends SchemaTable {
    protected EmptyRowTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    /**
     * A new model; the row holds nothing to read into it.
     */
    protected abstract Object newModel();

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            createTable(db, new ArrayList<Column>());
        }
    }

    @Override
    public Object fetchOne(Object id) {
        // Row 1 is ensured on read too, so the table has its row after the first load even if
        // nothing is ever saved.
        insertRow();
        return newModel();
    }

    @Override
    protected void write(Object value) {
        insertRow();
    }

    /**
     * Does nothing, because no change ever needs writing.
     */
    public void addChangeListener(Object model) {
    }
}
