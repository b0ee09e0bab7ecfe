/*
 * Records store purchases as rows of sku and token. findPurchase looks up the first row with the
 * token and turns its sku back into a ShopItem, and storePurchase inserts a row at once. fetchOne
 * and write route the generic table calls to these, so save queues the same insert. findSku and
 * insert are protected so ReceiptTable can reuse them under its own table name.
 */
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
        String sku = findSku(token);
        return sku == null ? null : new PurchaseRecord(ShopItem.findBySku(sku), token);
    }

    public void storePurchase(PurchaseRecord record) {
        // Always inserts, so storing the same token twice leaves two rows, and findSku returns
        // whichever one SQLite gives first.
        insert(record.getSku(), record.getToken());
    }

    /**
     * The sku stored with this token, or null.
     */
    protected String findSku(String token) {
        // getTableName is used rather than a fixed name, so a subclass runs this same query
        // against its own table.
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"sku"},
                "token = ?", new String[] {token}, null, null, null);
        String sku = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return sku;
    }

    protected void insert(String sku, String token) {
        ContentValues cv = new ContentValues();
        cv.put("sku", sku);
        cv.put("token", token);
        getDatabase().insert(getTableName(), null, cv);
    }

    @Override
    public Object fetchOne(Object id) {
        // The id here is the purchase token string.
        return findPurchase((String) id);
    }

    @Override
    protected void write(Object value) {
        storePurchase((PurchaseRecord) value);
    }
}
