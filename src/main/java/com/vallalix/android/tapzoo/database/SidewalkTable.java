package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.Fence;
import com.vallalix.android.tapzoo.model.Sidewalk;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.List;

/**
 * Sidewalks and fences; the fence column (1 for a fence) tells them apart.
 */
public class SidewalkTable extends EntityTable {

    public SidewalkTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "sidewalks";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        switch(newVersion) {
            case 1:
                List<Column> columns = entityColumns();
                columns.add(new Column("fence", ColumnType.INT, "0", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }

    @Override
    protected ContentValues values(Entity e) {
        ContentValues cv = super.values(e);
        cv.put("fence", e.isFence() ? 1 : 0);
        return cv;
    }

    public List<Sidewalk> getAllSidewalks() {
        return query(null, null, c -> c.getInt(4) == 1 ? new Fence(c.getString(1), position(c))
                : new Sidewalk(c.getString(1), position(c)));
    }
}
