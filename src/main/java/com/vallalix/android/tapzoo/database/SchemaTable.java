/*
 * Base for every game table. Subclasses supply a name, migrate steps that build the schema through
 * createTable, fetchOne for reads and write for storage. save wraps write in a WriteTask on the
 * shared DatabaseQueue, while reads run on the caller's thread. insertRow serves one-row tables,
 * and upsert serves tables keyed by id.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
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
        // Example: a table named t with one column gives CREATE TABLE t (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT, followed by that column's definition and a closing parenthesis.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + getTableName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Column column : columns) {
            sql.append(", ").append(column.getDefinition());
        }
        db.execSQL(sql.append(")").toString());
    }

    public SQLiteDatabase getDatabase() {
        // The helper opens the database on first use and returns the same one after that.
        return helper.getWritableDatabase();
    }

    /**
     * Inserts row 1 of a one-row table with the column defaults when it is missing.
     */
    protected void insertRow() {
        ContentValues row = new ContentValues();
        row.put("_id", 1);
        // CONFLICT_IGNORE turns this into a no-op when row 1 already exists, so repeated loads
        // never reset stored values.
        getDatabase().insertWithOnConflict(getTableName(), null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * An id of -1 inserts the row and returns its new id; any other id updates that row.
     */
    protected int upsert(int id, ContentValues cv) {
        if (id == -1) {
            // insert returns the new row id as a long, or -1 on failure, and that value becomes
            // the caller's id.
            return (int) getDatabase().insert(getTableName(), null, cv);
        }
        getDatabase().update(getTableName(), cv, "_id = ?", new String[] {"" + id});
        return id;
    }

    /**
     * Does the actual write; runs on the database queue's thread.
     */
    protected abstract void write(Object value);

    public abstract Object fetchOne(Object id);

    public Object loadInstance() {
        return fetchOne(null);
    }

    /**
     * Queues write(value). Dropped while DatabaseToggle is not enabled.
     */
    public void save(final Object value) {
        if (DatabaseToggle.isEnabled()) {
            DatabaseQueue.getInstance().post(new WriteTask(this, value));
        }
    }
}
