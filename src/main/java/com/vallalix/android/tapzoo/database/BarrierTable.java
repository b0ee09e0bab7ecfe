package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Barrier;

import java.util.List;

public class BarrierTable extends EntityTable {

    public BarrierTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "barriers";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        switch(newVersion) {
            case 1:
                createTable(db, entityColumns());
                break;

            default:
                break;
        }
    }

    public List<Barrier> getAllBarriers() {
        return query(null, null, c -> new Barrier(c.getString(1), position(c)));
    }
}
