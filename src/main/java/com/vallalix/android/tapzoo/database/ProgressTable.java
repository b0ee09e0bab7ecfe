/*
 * Stores the player's PlayerProgress in row 1. fetchOne ensures that row exists with the starting
 * defaults, then reads the six COLUMNS in order into a new PlayerProgress. write packs the
 * progress back, turning the occurred tutorial events into a bitmask and the last event into its
 * ordinal, and replaces the row. addChangeListener queues that write on each change.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.TutorialEvent;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's progress (currencies, experience, tutorial), kept in row 1. tutorial_events has a
 * bit per TutorialEvent ordinal that occurred; last_event is an ordinal, -1 for none.
 */
public class ProgressTable extends SchemaTable {
    /**
     * Shared by the query and by write, so the getter indices 0 to 5 and the put order must follow
     * this list.
     */
    private static final String[] COLUMNS = {"money", "premium_money", "experience",
            "tutorial_step", "tutorial_events", "last_event"};

    public ProgressTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "progress";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            List<Column> columns = new ArrayList<Column>();
            columns.add(new Column("money", ColumnType.LONG, "1000", true));
            columns.add(new Column("premium_money", ColumnType.LONG, "10", true));
            columns.add(new Column("experience", ColumnType.LONG, "0", true));
            columns.add(new Column("tutorial_step", ColumnType.INT, "1", true));
            columns.add(new Column("tutorial_events", ColumnType.INT, "0", true));
            columns.add(new Column("last_event", ColumnType.INT, "-1", true));
            createTable(db, columns);
        }
    }

    /**
     * Ignores the id: reads row 1, inserting it with the column defaults first when missing.
     */
    @Override
    public Object fetchOne(Object id) {
        // Makes sure row 1 exists, so moveToFirst below always finds a row; on a new table this
        // inserts the defaults, such as 1000 money and 10 premium money.
        insertRow();
        Cursor c = getDatabase().query(getTableName(), COLUMNS, null, null, null, null, null);
        c.moveToFirst();
        int last = c.getInt(5);
        PlayerProgress state = new PlayerProgress(c.getLong(0), c.getLong(1), c.getLong(2), c.getInt(3),
                c.getInt(4), last < 0 ? null : TutorialEvent.values()[last]);
        c.close();
        return state;
    }

    @Override
    protected void write(Object value) {
        PlayerProgress state = (PlayerProgress) value;
        int events = 0;
        for (TutorialEvent event : TutorialEvent.values()) {
            if (state.hasOccurred(event)) {
                // Example: if the events with ordinals 0 and 2 occurred, events is 1 | 4 = 5.
                events |= 1 << event.ordinal();
            }
        }
        TutorialEvent last = state.getLastEvent();
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        cv.put(COLUMNS[0], state.getMoney());
        cv.put(COLUMNS[1], state.getPremiumMoney());
        cv.put(COLUMNS[2], state.getExperience());
        cv.put(COLUMNS[3], state.getStep());
        cv.put(COLUMNS[4], events);
        // Mirrors the read: no last event is stored as -1.
        cv.put(COLUMNS[5], last == null ? -1 : last.ordinal());
        getDatabase().replace(getTableName(), null, cv);
    }

    public void addChangeListener(PlayerProgress state) {
        state.setChangeListener(new SaveChangeListener(this, state));
    }
}
