package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Stats;

import java.util.ArrayList;

/**
 * The park's stats row. Stats holds no values yet, so the row has only its _id and
 * no change is written back.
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
        insertRow();
        return new Stats();
    }

    @Override
    protected void write(Object bucket) {
        insertRow();
    }

    public void addChangeListener(Stats stats) {
    }
}
