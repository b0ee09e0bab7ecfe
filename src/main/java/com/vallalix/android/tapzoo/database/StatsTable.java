package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Stats;

import java.util.ArrayList;

/**
 * The park's stats row. Stats holds no values yet, so the row has only its _id.
 */
public class StatsTable extends SchemaTable {
    public StatsTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "stats";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            createTable(db, new ArrayList<>());
        }
    }

    @Override
    public Object fetchOne(Object id) {
        Stats stats = new Stats();
        write(stats);
        return stats;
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

    public void addChangeListener(Stats stats) {
        stats.setChangeListener(() -> save(stats));
    }
}
