/*
 * Builds a Plant from an EntityTable row, taking the name at index 1 and the position from indices
 * 2 and 3.
 */
package com.vallalix.android.tapzoo.database;

import android.database.Cursor;

import com.vallalix.android.tapzoo.model.Plant;

class PlantMaker implements RowMaker<Plant> {
    @Override
    public Plant make(Cursor c) {
        return new Plant(c.getString(1), EntityTable.position(c));
    }
}
