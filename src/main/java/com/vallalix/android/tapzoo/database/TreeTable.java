/*
 * Stores trees as rows of a name, a position and a last harvest time. upsertTree is the single
 * write path, reached from both write and writeEntity: it inserts a tree whose id is -1 and
 * records the new row id on it, and otherwise updates the row with that id. getAllTrees rebuilds
 * Tree objects by resolving each stored name through AnimalRegistry.
 */
package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.model.Tree;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

public class TreeTable extends EntityTable {

    public TreeTable(SQLiteOpenHelper gameDBHelper) {
        super(gameDBHelper);
    }

    @Override
    public String getTableName() {
        return "trees";
    }

    /**
     * Returns null for any id, so fetchOne never yields a tree.
     */
    public <K> Tree getOneTree(K id) {
        return null;
    }

    @Override
    public Object fetchOne(Object id) {
        return getOneTree(id);
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        // Version 1 creates all four columns; no later version changes the table.
        switch(newVersion) {
            case 1:
                List<Column> columns = new ArrayList<Column>();
                columns.add(new Column("name", ColumnType.VARCHAR255, "NULL", false));
                columns.add(new Column("x_position", ColumnType.INT, "NULL", false));
                columns.add(new Column("y_position", ColumnType.INT, "NULL", false));
                columns.add(new Column("lastHarvestTime", ColumnType.LONG, "NULL", false));
                createTable(db, columns);
                break;

            default:
                break;
        }
    }

    protected void upsertTree(final Tree t) {
        ContentValues cv = new ContentValues();
        cv.put("name", t.getName());
        cv.put("x_position", t.getPosition().x);
        cv.put("y_position", t.getPosition().y);
        cv.put("lastHarvestTime", t.getLastHarvestTime());
        // An id of -1 marks a tree that has no row yet. insertWithOnConflict returns the new row
        // id, or -1 when the insert is ignored on a conflict, so in that case the tree keeps -1
        // and is inserted again on its next write. The long id is narrowed to int.
        if (t.getId() == -1) {
            // insert
            long id = getDatabase().insertWithOnConflict(getTableName(), null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            t.setId((int)id);
        }
        else { // update
            // The id is passed as a bound argument, so tree 12 is updated with the clause "_id =
            // ?" and the argument "12".
            getDatabase().update(getTableName(),
                    cv, "_id = ?",
                    new String[] { "" + t.getId()});
        }
    }

    public List<Tree> getAllTrees() {
        Cursor treeCursor = getDatabase().query(
                getTableName(),
                new String[]{"name", "x_position", "y_position", "_id", "lastHarvestTime"}, null, null, null, null, null);
        List<Tree> trees = new ArrayList<Tree>();

        if (treeCursor.moveToFirst()) {
            do  {
                // The stored name is looked up in AnimalRegistry to give the tree its type.
                // Position comes from columns 1 and 2, and harvest time from column 4.
                Tree tree = new Tree(AnimalRegistry.getInstance().lookup(treeCursor.getString(0)),
                        new Point(treeCursor.getInt(1), treeCursor.getInt(2)),
                        treeCursor.getLong(4));
                tree.setId(treeCursor.getInt(3));
                trees.add(tree);
            } while (treeCursor.moveToNext());
        }
        treeCursor.close();
        return trees;
    }

    @Override
    protected void write(final Object value) {
        upsertTree((Tree) value);
    }

    @Override
    protected void writeEntity(Entity entity) {
        upsertTree((Tree) entity);

    }
    public void addChangeListener(Tree t) {
        t.setChangeListener(new TreeChangeListener(this, t));
    }

}
