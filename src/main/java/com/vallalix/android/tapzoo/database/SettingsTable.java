package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Settings;

import java.util.ArrayList;

/**
 * The settings row. Settings holds no stored values yet, so the row has only its _id.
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
        Settings settings = new Settings();
        write(settings);
        return settings;
    }

    /**
     * Inserts row 1 when it is missing.
     */
    @Override
    protected void write(Object bucket) {
        ContentValues row = new ContentValues();
        row.put("_id", 1);
        getDatabase().insertWithOnConflict(getTableName(), null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void addChangeListener(Settings settings) {
        settings.setChangeListener(() -> save(settings));
    }
}
