/*
 * Extends the entity table with a fence column. columns() appends it after the base three so it
 * lands at cursor index 4, values() writes it from isFence, and getAllSidewalks reads every row
 * back through SidewalkMaker.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.Sidewalk;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.List;

/**
 * Sidewalks and fences; the fence column (1 for a fence) tells them apart.
 */
public class SidewalkTable extends EntityTable {

    public SidewalkTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "sidewalks";
    }

    @Override
    protected List<Column> columns() {
        List<Column> columns = super.columns();
        columns.add(new Column("fence", ColumnType.INT, "0", false));
        return columns;
    }

    @Override
    protected ContentValues values(Entity e) {
        ContentValues cv = super.values(e);
        // Stored as 1 or 0, because SidewalkMaker tests for exactly 1.
        cv.put("fence", e.isFence() ? 1 : 0);
        return cv;
    }

    public List<Sidewalk> getAllSidewalks() {
        return query(null, null, new SidewalkMaker());
    }
}
