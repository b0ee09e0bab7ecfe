/*
 * Names the settings table and hands EmptyRowTable a new Settings for each load; the table itself
 * only ever holds the bare row 1.
 */
package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Settings;

/**
 * The settings row.
 */
public class SettingsTable extends EmptyRowTable {
    public SettingsTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "settings";
    }

    @Override
    protected Object newModel() {
        return new Settings();
    }
}
