/*
 * Keeps crash reports as rows of a message and a version id. insertReport adds one row, and
 * getReport folds every row into a single CrashReport, so a read returns the whole table rather
 * than one record. The table is created only by migration 31, which first drops any earlier table
 * of that name along with the reports it held.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.CrashReport;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;
import com.vallalix.android.tapzoo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CrashReportTable extends SchemaTable {
    public CrashReportTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "crash_reports";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        // Every version other than 31, including 1, leaves this table alone.
        switch(newVersion) {
            // Drop and recreate the table
            case 31:
                Logger.d("migration", "About to drop crash_reports");
                // "if exists" keeps this from failing on a fresh database, where no earlier
                // migration created crash_reports before version 31.
                db.execSQL("drop table if exists " + getTableName());
                List<Column> columns = new ArrayList<Column>();
                Logger.d("migration", "Finished dropping crash_reports");

                columns.add(new Column("message", ColumnType.TEXT, "NULL", false));
                columns.add(new Column("version_id", ColumnType.TEXT, "NULL", false));
                Logger.d("migration", "About to create crash_reports");
                createTable(db, columns);
                break;

            default:
                break;
        }
    }


    public void insertReport(String message, String versionId) {
        ContentValues cv = new ContentValues();
        cv.put("message", message);
        cv.put("version_id", versionId);
        getDatabase().insert(getTableName(), null, cv);
    }

    protected void saveReport(final CrashReport report) {
    }

    /**
     * The id is not used. The query has no selection, so every row is added to the report in
     * cursor order, with column 0 as the message and column 1 as the version id.
     */
    public <K> CrashReport getReport(K id) {

        CrashReport report = new CrashReport();
        Cursor reportCursor = getDatabase().query(
                getTableName(),
                new String[] {"message", "version_id"},
                null, null, null, null, null, null);
        if (reportCursor.moveToFirst()) {
            for (int i = 0; i < reportCursor.getCount(); i++) {
                report.addEntry(reportCursor.getString(0), reportCursor.getString(1));
                reportCursor.moveToNext();
            }
        }
        reportCursor.close();
        return report;
    }

    @Override
    protected void write(final Object value) {
        saveReport((CrashReport)value);
    }


    @Override
    public Object fetchOne(Object id) {
        return getReport(id);
    }
}
