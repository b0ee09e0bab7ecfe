package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.Plant;

import java.util.List;

public class PlantTable extends EntityTable {

    public PlantTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "plants";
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
}
