/*
 * Base for tables of placed entities. columns() feeds migrate's createTable, and the column order
 * it fixes is what query's cursor indices and position() rely on. Reads go through query with a
 * RowMaker that builds each entity from the current row. Writes go through values() and upsert,
 * either at once via persist or queued via save when a SaveChangeListener sees a change.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of park entities, one row each: name, x_position, y_position and the table's own columns.
 */
public abstract class EntityTable extends SchemaTable {

    protected EntityTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    /**
     * The table's columns: name, x_position and y_position, which every entity table starts
     * with, then its own.
     */
    protected List<Column> columns() {
        // Subclasses append to this list, so these three must stay first for cursor indices 1 to 3
        // to hold.
        List<Column> columns = new ArrayList<Column>();
        columns.add(new Column("name", ColumnType.VARCHAR255, "NULL", false));
        columns.add(new Column("x_position", ColumnType.INT, "NULL", false));
        columns.add(new Column("y_position", ColumnType.INT, "NULL", false));
        return columns;
    }

    /**
     * Step 1 creates the table with its columns. Every later version step leaves it unchanged.
     */
    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            createTable(db, columns());
        }
    }

    /**
     * Returns null. Entities are loaded only through the table's lists.
     */
    @Override
    public Object fetchOne(Object id) {
        return null;
    }

    /**
     * Writes now, on the calling thread.
     */
    public void persist(Entity e) {
        writeEntity(e);
    }

    @Override
    protected void write(Object value) {
        writeEntity((Entity) value);
    }

    /**
     * An id of -1 inserts the row and gives the entity the new id; any other id updates its row.
     */
    protected void writeEntity(Entity e) {
        // upsert returns the id to keep: for a new entity (id -1) the inserted row id, say 7;
        // otherwise the id it already had.
        e.setId(upsert(e.getId(), values(e)));
    }

    protected ContentValues values(Entity e) {
        ContentValues cv = new ContentValues();
        cv.put("name", e.getName());
        cv.put("x_position", e.getPosition().x);
        cv.put("y_position", e.getPosition().y);
        return cv;
    }

    /**
     * The rows matching where (null for all), each made by maker and given its row id. The cursor
     * has the table's columns in order: 0 _id, 1 name, 2 x_position, 3 y_position, then its own.
     */
    protected <T extends Entity> List<T> query(String where, String[] args, RowMaker<T> maker) {
        // A null projection returns every column in table order, and no orderBy is given, so the
        // row order is SQLite's.
        Cursor cursor = getDatabase().query(getTableName(), null, where, args, null, null, null);
        List<T> list = new ArrayList<T>();
        while (cursor.moveToNext()) {
            T e = maker.make(cursor);
            // Set after make returns, so makers need not read column 0 themselves.
            e.setId(cursor.getInt(0));
            list.add(e);
        }
        cursor.close();
        return list;
    }

    protected static Point position(Cursor cursor) {
        // Reads indices 2 and 3 of a full-row cursor, which is what query produces.
        return new Point(cursor.getInt(2), cursor.getInt(3));
    }

    /**
     * Each later change of the entity is saved through the queue.
     */
    public void addChangeListener(Entity e) {
        e.setChangeListener(new SaveChangeListener(this, e));
    }
}
