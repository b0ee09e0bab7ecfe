/*
 * Stores items owed to the player, one row per item. findMatching reads the unclaimed rows of one
 * type in _id order and builds PendingItems that carry their row ids. It marks them claimed in
 * memory only; the caller stores the claim through save, whose write updates each row by id. Items
 * still at id -1 are inserted instead.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.PendingFilter;
import com.vallalix.android.tapzoo.model.PendingItem;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * Items owed to the player: type, catalog name and whether they were claimed.
 */
public class PendingTable extends SchemaTable {

    public PendingTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "pending_items";
    }

    /**
     * Returns null. Pending items are read only through findMatching.
     */
    @Override
    public Object fetchOne(Object id) {
        return null;
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        switch(newVersion) {
            case 1:
                List<Column> columns = new ArrayList<Column>();
                columns.add(new Column("type", ColumnType.VARCHAR255, "NULL", false));
                columns.add(new Column("name", ColumnType.VARCHAR255, "NULL", false));
                columns.add(new Column("claimed", ColumnType.INT, "0", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }

    /**
     * The unclaimed items of the filter's type, each marked claimed; saving them stores that.
     */
    public List<PendingItem> findMatching(PendingFilter filter) {
        // Only _id and name are asked for, so the cursor has _id at 0 and name at 1; the type
        // comes from the filter because the WHERE already fixes it.
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"_id", "name"},
                "type = ? AND claimed = 0", new String[] {filter.getType()}, null, null, "_id");
        List<PendingItem> items = new ArrayList<PendingItem>();
        while (cursor.moveToNext()) {
            PendingItem item = new PendingItem(filter.getType(), cursor.getString(1));
            item.setId(cursor.getInt(0));
            // The claim lives only in the object until it is saved, so reading again before then
            // returns the same rows.
            item.claim();
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * An id of -1 inserts the item and gives it the new id; any other id updates its row.
     */
    @Override
    protected void write(Object value) {
        PendingItem item = (PendingItem) value;
        ContentValues cv = new ContentValues();
        cv.put("type", item.getType());
        cv.put("name", item.getName());
        // Kept as 1 or 0 to match the claimed = 0 test in findMatching.
        cv.put("claimed", item.isClaimed() ? 1 : 0);
        // A new item gets its inserted row id here, so a second save of the same item updates its
        // row instead of inserting another.
        item.setId(upsert(item.getId(), cv));
    }
}
