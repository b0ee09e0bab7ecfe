/*
 * Stores trash piles as rows of a name and a grid position. getAllTrash reads every row into
 * HarvestTarget objects with their row ids set, and addChangeListener gives a pile a listener that
 * persists it whenever it changes. Single piles cannot be fetched by id, because getOne and
 * fetchOne always throw.
 */
package com.vallalix.android.tapzoo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.HarvestTarget;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

public class TrashTable extends EntityTable{

    public TrashTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "trash";
    }

    public <K> HarvestTarget getOne(K id) {
        throw new RuntimeException("Can only get all trash");
    }

    @Override
    public Object fetchOne(Object id) {
        return getOne(id);
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        // Only version 1 creates the table; later versions leave it as it is.
        switch(newVersion) {
            case 1:
                List<Column> columns = new ArrayList<Column>();
                columns.add(new Column("name", ColumnType.VARCHAR255, "NULL", false));
                columns.add(new Column("x_position", ColumnType.INT, "NULL", false));
                columns.add(new Column("y_position", ColumnType.INT, "NULL", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }
    public List<HarvestTarget> getAllTrash() {
        Cursor cursor = getDatabase().query(getTableName(), new String[]{"_id", "name", "x_position", "y_position"},  null, null, null, null, null);
        List<HarvestTarget> trashPilesOnMap = new ArrayList<HarvestTarget>();
        // The do-while after moveToFirst reads each row exactly once and returns an empty list for
        // an empty table. Indexes follow the projection: 0 is _id, 1 is name, 2 is x and 3 is y.
        if (cursor.moveToFirst()) {
            do {
                HarvestTarget trash = new HarvestTarget(new Point(cursor.getInt(2),
                        cursor.getInt(3)),
                        cursor.getString(1));
                trash.setId(cursor.getInt(0));
                trashPilesOnMap.add(trash);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return trashPilesOnMap;
    }

    public void addChangeListener(HarvestTarget trash) {
        trash.setChangeListener(new TrashChangeListener(this, trash));
    }
}
