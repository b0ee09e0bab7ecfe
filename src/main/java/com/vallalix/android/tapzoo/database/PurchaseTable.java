package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.iap.PurchaseRecord;
import com.vallalix.android.tapzoo.iap.ShopItem;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * Completed store purchases by purchase token. Reads and writes run on the calling thread.
 */
public class PurchaseTable extends SchemaTable {
    public PurchaseTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "purchases";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            List<Column> columns = new ArrayList<Column>();
            columns.add(new Column("sku", ColumnType.VARCHAR255, "NULL", false));
            columns.add(new Column("token", ColumnType.VARCHAR255, "NULL", false));
            createTable(db, columns);
        }
    }

    /**
     * The purchase recorded with this token, or null.
     */
    public PurchaseRecord findPurchase(String token) {
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"sku"},
                "token = ?", new String[] {token}, null, null, null);
        PurchaseRecord record = cursor.moveToFirst()
                ? new PurchaseRecord(ShopItem.findBySku(cursor.getString(0)), token) : null;
        cursor.close();
        return record;
    }

    public void storePurchase(PurchaseRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("sku", record.getSku());
        cv.put("token", record.getToken());
        getDatabase().insert(getTableName(), null, cv);
    }

    @Override
    public Object fetchOne(Object id) {
        return findPurchase((String) id);
    }

    @Override
    protected void write(Object bucket) {
        storePurchase((PurchaseRecord) bucket);
    }
}
