/*
 * An entity table named barriers; getAllBarriers runs the inherited query with both filters null
 * and maps every row through BarrierMaker.
 */
package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Barrier;

import java.util.List;

public class BarrierTable extends EntityTable {

    public BarrierTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "barriers";
    }

    public List<Barrier> getAllBarriers() {
        return query(null, null, new BarrierMaker());
    }
}
