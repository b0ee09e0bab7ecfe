package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.sqlite.Column;

import java.util.List;

/**
 * One table of the game database: its migration steps, its reads and its queued writes.
 */
public abstract class SchemaTable {
    private final SQLiteOpenHelper helper;

    protected SchemaTable(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public abstract String getTableName();

    public abstract void migrate(SQLiteDatabase db, int newVersion);

    /**
     * Creates the table with an _id key before the given columns.
     */
    protected void createTable(SQLiteDatabase db, List<Column> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + getTableName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Column column : columns) {
            sql.append(", ").append(column.getDefinition());
        }
        db.execSQL(sql.append(")").toString());
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Does the actual write; runs on the database queue's thread.
     */
    protected abstract void write(Object bucket);

    public abstract Object fetchOne(Object id);

    public Object loadInstance() {
        return fetchOne(null);
    }

    /**
     * Queues write(bucket). Dropped while DatabaseToggle is not enabled.
     */
    public void save(final Object bucket) {
        if (DatabaseToggle.isEnabled()) {
            DatabaseQueue.getInstance().post(() -> write(bucket));
        }
    }
}
