/*
 * Plants on the park map, stored with the plain entity columns; both reads run query with a
 * PlantMaker, and writes use EntityTable's defaults.
 */
package com.vallalix.android.tapzoo.database;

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

    /**
     * The first stored plant of that name, or null.
     */
    public Plant findByName(String name) {
        List<Plant> plants = query("name = ?", new String[] {name}, new PlantMaker());
        // With no ORDER BY, SQLite decides which of several same-named plants comes first.
        return plants.isEmpty() ? null : plants.get(0);
    }

    public List<Plant> getAllPlants() {
        return query(null, null, new PlantMaker());
    }
}
