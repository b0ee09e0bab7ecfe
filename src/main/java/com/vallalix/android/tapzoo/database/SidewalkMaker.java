/*
 * Turns a sidewalks row into a Fence or a Sidewalk with its name (index 1) and position; index 4
 * is the fence column that SidewalkTable appends after the base three.
 */
package com.vallalix.android.tapzoo.database;

import android.database.Cursor;

import com.vallalix.android.tapzoo.model.Fence;
import com.vallalix.android.tapzoo.model.Sidewalk;

/**
 * A fence where the fence column (4) is 1, a sidewalk otherwise.
 */
class SidewalkMaker implements RowMaker<Sidewalk> {
    @Override
    public Sidewalk make(Cursor c) {
        return c.getInt(4) == 1 ? new Fence(c.getString(1), EntityTable.position(c))
                : new Sidewalk(c.getString(1), EntityTable.position(c));
    }
}
