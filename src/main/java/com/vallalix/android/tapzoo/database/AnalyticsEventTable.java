/*
 * Stores analytics events as rows holding only a text payload, with row ids assigned by the
 * database. Events are written through write, read back all at once with getAllEvents, and removed
 * in batches by id with deleteEvents. A single event cannot be fetched by id, because getOne and
 * fetchOne always throw.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.analytics.AnalyticsEvent;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsEventTable extends SchemaTable {
    public AnalyticsEventTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "analytics_events";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        // Only migration 1 does anything: it creates the table with one nullable text column.
        // Every later version leaves the table unchanged.
        switch(newVersion) {
            case 1:
                List<Column> columns = new ArrayList<Column>();
                columns.add(new Column("event_data", ColumnType.TEXT, "NULL", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }

    /**
     * Always throws, whatever the id, and fetchOne passes straight through to it.
     */
    public <K> AnalyticsEvent getOne(K id) {
        throw new RuntimeException("Can't get instance of AnalyticsEvent");
    }

    public List<AnalyticsEvent> getAllEvents() {
        List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
        String[] projection = new String[] {"_id", "event_data"};
        Cursor eventCursor = getDatabase().query(
                getTableName(),
                projection,
                null, null, null, null, null, null);
        // On an empty table moveToFirst returns false and an empty list is returned. Column
        // indexes follow the projection above: 0 is _id and 1 is event_data.
        if (eventCursor.moveToFirst()) {
            for (int i = 0; i < eventCursor.getCount(); i++) {
                int id = eventCursor.getInt(0);
                String eventData = eventCursor.getString(1);
                events.add(new AnalyticsEvent(id, eventData));
                eventCursor.moveToNext();
            }
        }
        eventCursor.close();
        return events;
    }

    protected void insertAnalyticsEvent(AnalyticsEvent event) {
        ContentValues cv = new ContentValues();
        // Only the payload is written. The event's own id is not stored, so the new row gets
        // whatever _id the database assigns.
        cv.put("event_data", event.getPayload());
        getDatabase().insert(getTableName(), null, cv);
    }

    @Override
    protected void write(final Object value) {
        insertAnalyticsEvent((AnalyticsEvent) value);
    }

    /**
     * For events with ids 3, 7 and 9, the loop below builds the clause "_id in (3, 7, 9)". A null
     * list does nothing.
     */
    public void deleteEvents(List<AnalyticsEvent> events) {
        if (events != null) {
            StringBuffer where = new StringBuffer(100);
            where.append("_id in (");
            boolean first = true;
            for (AnalyticsEvent event : events) {
                if (first) {
                    first = false;
                } else {
                    where.append(", ");
                }
                where.append(event.getId());
            }
            where.append(")");
            getDatabase().delete("analytics_events", where.toString(), null);
        }
    }

    @Override
    public Object fetchOne(Object id) {
        return getOne(id);
    }

}
