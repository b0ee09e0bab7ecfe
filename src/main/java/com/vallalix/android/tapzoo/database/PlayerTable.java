/*
 * Keeps the player's sound and saving flags in a single row 1. fetchOne ensures the row exists
 * with its defaults (sound on, saving off), then reads it into a new Player. write replaces the
 * whole row, and addChangeListener queues that write whenever the Player reports a change.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Player;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's device settings, kept in row 1.
 */
public class PlayerTable extends SchemaTable {
    public PlayerTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "players";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            List<Column> columns = new ArrayList<Column>();
            columns.add(new Column("sound_on", ColumnType.INT, "1", true));
            columns.add(new Column("saving", ColumnType.INT, "0", true));
            createTable(db, columns);
        }
    }

    /**
     * Ignores the id: reads row 1, inserting it with the column defaults first when missing.
     */
    @Override
    public Object fetchOne(Object id) {
        insertRow();
        // No WHERE is needed: insertRow and replace with _id 1 keep the table to that one row.
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"sound_on", "saving"},
                null, null, null, null, null);
        cursor.moveToFirst();
        Player player = new Player();
        // Flags are stored as integers, and any nonzero value reads as true.
        player.setSoundOn(cursor.getInt(0) != 0);
        player.setSaving(cursor.getInt(1) != 0);
        cursor.close();
        return player;
    }

    @Override
    protected void write(Object value) {
        Player player = (Player) value;
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        // A boolean put into ContentValues is stored by SQLite as 1 or 0, which the != 0 tests in
        // fetchOne read back.
        cv.put("sound_on", player.isSoundOn());
        cv.put("saving", player.hasLocalState());
        getDatabase().replace(getTableName(), null, cv);
    }

    public void addChangeListener(Player player) {
        player.setChangeListener(new SaveChangeListener(this, player));
    }
}
