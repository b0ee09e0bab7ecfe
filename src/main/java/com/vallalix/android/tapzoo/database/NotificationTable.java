/*
 * Keeps one game time in row 1 through replace. saveNotification only remembers the clock's time
 * in memory, and nothing reaches the database until flush. flush writes on the calling thread and
 * clears the pending value, so calling flush twice writes only once.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * The game time at which notifications were last saved, kept in row 1.
 */
public class NotificationTable extends SchemaTable {
    /** Game time kept by saveNotification until flush writes it; null when nothing is kept. */
    private Long pendingTime;

    public NotificationTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "notifications";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            List<Column> columns = new ArrayList<Column>();
            columns.add(new Column("saved_time", ColumnType.LONG, "0", true));
            createTable(db, columns);
        }
    }

    public void saveNotification(GameClock clock) {
        // A second call before flush overwrites the first, so only the latest time is written.
        pendingTime = clock.getTime();
    }

    public void flush() {
        if (pendingTime != null) {
            // Calls write directly, not save, so the time is written now and whether or not
            // DatabaseToggle is enabled.
            write(pendingTime);
            pendingTime = null;
        }
    }

    /**
     * Ignores the id: the saved time, or null when none was written.
     */
    @Override
    public Object fetchOne(Object id) {
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"saved_time"},
                null, null, null, null, null);
        // An empty table gives null rather than 0; since only row 1 is ever written, the first row
        // is the saved one.
        Long time = cursor.moveToFirst() ? cursor.getLong(0) : null;
        cursor.close();
        return time;
    }

    @Override
    protected void write(Object value) {
        ContentValues cv = new ContentValues();
        // Fixing _id at 1 makes replace overwrite the single row instead of adding another.
        cv.put("_id", 1);
        cv.put("saved_time", (Long) value);
        getDatabase().replace(getTableName(), null, cv);
    }
}
