/*
 * Overrides only getTableName, so every inherited migration, query and insert from PurchaseTable
 * acts on receipts instead. fetchOne takes a ReceiptKey, and write stores a Receipt under its
 * key's token.
 */
package com.vallalix.android.tapzoo.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.vallalix.android.tapzoo.model.ReceiptKey;

/**
 * Store receipts by token, in a table of their own with the purchases' columns. Saving goes
 * through the queue; findReceipt reads at once.
 */
public class ReceiptTable extends PurchaseTable {
    public ReceiptTable(SQLiteOpenHelper helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return "receipts";
    }

    /**
     * The receipt stored under this key's token, or null.
     */
    public Receipt findReceipt(ReceiptKey key) {
        String sku = findSku(key.getToken());
        // The returned Receipt holds the caller's key, not one rebuilt from the row.
        return sku == null ? null : new Receipt(key, sku);
    }

    @Override
    public Object fetchOne(Object id) {
        return findReceipt((ReceiptKey) id);
    }

    @Override
    protected void write(Object value) {
        Receipt receipt = (Receipt) value;
        insert(receipt.getSku(), receipt.getKey().getToken());
    }
}
