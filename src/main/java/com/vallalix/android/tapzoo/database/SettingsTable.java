package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Settings;

import java.util.ArrayList;

/**
 * The settings row. Settings holds no stored values yet, so the row has only its _id and
 * no change is written back.
 */
public class SettingsTable extends SchemaTable {
    public SettingsTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "settings";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            createTable(db, new ArrayList<>());
        }
    }

    @Override
    public Object fetchOne(Object id) {
        insertRow();
        return new Settings();
    }

    @Override
    protected void write(Object bucket) {
        insertRow();
    }

    public void addChangeListener(Settings settings) {
    }
}
