package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Plant;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

public class PlantTable extends EntityTable {

    public PlantTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "plants";
    }

    /**
     * Returns null. Plants are loaded through getAllPlants and findByName.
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

    /**
     * The first stored plant of that name, or null.
     */
    public Plant findByName(String name) {
        List<Plant> plants = query("name = ?", new String[] {name}, c -> new Plant(c.getString(1), position(c)));
        return plants.isEmpty() ? null : plants.get(0);
    }

    public List<Plant> getAllPlants() {
        return query(null, null, c -> new Plant(c.getString(1), position(c)));
    }

    public void addChangeListener(Plant plant) {
        plant.setChangeListener(() -> save(plant));
    }
}
