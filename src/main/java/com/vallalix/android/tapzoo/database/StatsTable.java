/*
 * Names the stats table and gives EmptyRowTable a new Stats for each load; nothing beyond row 1's
 * _id is ever stored.
 */
package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Stats;

/**
 * The park's stats row.
 */
public class StatsTable extends EmptyRowTable {
    public StatsTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "stats";
    }

    @Override
    protected Object newModel() {
        return new Stats();
    }
}
