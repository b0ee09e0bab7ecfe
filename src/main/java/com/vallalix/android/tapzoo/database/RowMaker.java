/*
 * Implementations read columns by position and leave the id to EntityTable.query, which sets it
 * after make returns.
 */
package com.vallalix.android.tapzoo.database;

import android.database.Cursor;

/**
 * Makes the entity of the cursor's current row, for EntityTable.query.
 */
interface RowMaker<T> {
    T make(Cursor cursor);
}
