/*
 * Builds a Barrier from the string in column 1 of the cursor and the position EntityTable reads
 * from the same row.
 */
package com.vallalix.android.tapzoo.database;

import android.database.Cursor;

import com.vallalix.android.tapzoo.model.Barrier;

class BarrierMaker implements RowMaker<Barrier> {
    @Override
    public Barrier make(Cursor c) {
        return new Barrier(c.getString(1), EntityTable.position(c));
    }
}
