package com.vallalix.android.tapzoo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.ReceiptKey;
import com.vallalix.android.tapzoo.sqlite.Column;
import com.vallalix.android.tapzoo.sqlite.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * Store receipts by token. Saving goes through the queue; findReceipt reads at once.
 */
public class ReceiptTable extends SchemaTable {
    public ReceiptTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "receipts";
    }

    @Override
    public void migrate(SQLiteDatabase db, int newVersion) {
        if (newVersion == 1) {
            List<Column> columns = new ArrayList<Column>();
            columns.add(new Column("token", ColumnType.VARCHAR255, "NULL", false));
            columns.add(new Column("sku", ColumnType.VARCHAR255, "NULL", false));
            createTable(db, columns);
        }
    }

    /**
     * The receipt stored under this key's token, or null.
     */
    public Receipt findReceipt(ReceiptKey key) {
        Cursor cursor = getDatabase().query(getTableName(), new String[] {"sku"},
                "token = ?", new String[] {key.getToken()}, null, null, null);
        Receipt receipt = cursor.moveToFirst() ? new Receipt(key, cursor.getString(0)) : null;
        cursor.close();
        return receipt;
    }

    @Override
    public Object fetchOne(Object id) {
        return findReceipt((ReceiptKey) id);
    }

    @Override
    protected void write(Object bucket) {
        Receipt receipt = (Receipt) bucket;
        ContentValues cv = new ContentValues();
        cv.put("token", receipt.getKey().getToken());
        cv.put("sku", receipt.getSku());
        getDatabase().insert(getTableName(), null, cv);
    }
}
