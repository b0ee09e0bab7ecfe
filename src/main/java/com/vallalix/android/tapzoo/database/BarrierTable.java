package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Barrier;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

public class BarrierTable extends EntityTable {

    public BarrierTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "barriers";
    }

    /**
     * Returns null. Barriers are loaded only through getAllBarriers.
     */
    @Override
    public Object fetchOne(Object id) {
        return null;
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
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

    public List<Barrier> getAllBarriers() {
        return query(null, null, c -> new Barrier(c.getString(1), position(c)));
    }

    public void addChangeListener(Barrier barrier) {
        barrier.setChangeListener(() -> save(barrier));
    }
}
