/*
 * Stores the park's map areas as rows of width and height. fetchOne reads them ordered by _id into
 * MapAreas and hands the list to a new Park. write swaps in the park's current areas in one
 * transaction, and addChangeListener queues that write on each change to the park.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.MapArea;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved park: one row per map area, in order. Its entities live in their own tables.
 */
public class SaveTable extends SchemaTable {

    public SaveTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "park_areas";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        switch(newVersion) {
            case 1:
                List<Column> columns = new ArrayList<Column>();
                columns.add(new Column("width", ColumnType.INT, "NULL", false));
                columns.add(new Column("height", ColumnType.INT, "NULL", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }

    /**
     * The park built from the stored areas (the default park when fewer than two); id is ignored.
     */
    @Override
    public Object fetchOne(Object id) {
        // Ordering by _id returns areas in insertion order, which write keeps equal to the
        // getMapAreas order.
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"width", "height"}, null, null, null, null, "_id");
        List<MapArea> areas = new ArrayList<MapArea>();
        while (cursor.moveToNext()) {
            areas.add(new MapArea(cursor.getInt(0), cursor.getInt(1)));
        }
        cursor.close();
        return new Park(areas);
    }

    /**
     * Replaces the stored areas with the park's.
     */
    @Override
    protected void write(Object value) {
        SQLiteDatabase db = getDatabase();
        // The delete and the inserts share one transaction, so a failure leaves the old areas
        // instead of a partly written park.
        db.beginTransaction();
        try {
            // Deleting every row first means a park with fewer areas than before leaves no stale
            // rows; the new rows get rising _id values that keep the order.
            db.delete(getTableName(), null, null);
            for (MapArea area : ((Park) value).getMapAreas()) {
                ContentValues cv = new ContentValues();
                cv.put("width", area.size.width);
                cv.put("height", area.size.height);
                db.insert(getTableName(), null, cv);
            }
            // Without this mark, endTransaction rolls everything back, which is what happens when
            // anything in the loop throws.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addChangeListener(Park park) {
        park.setChangeListener(new SaveChangeListener(this, park));
    }
}
