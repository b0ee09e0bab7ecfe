/*
 * An immutable pair of a ReceiptKey and the sku bought; ReceiptTable stores it under the key's
 * token and rebuilds it on lookup.
 */
package com.vallalix.android.tapzoo.database;

import com.vallalix.android.tapzoo.model.ReceiptKey;

/**
 * A store receipt: the product bought, found by its key.
 */
public class Receipt {
    private final ReceiptKey key;
    private final String sku;

    public Receipt(ReceiptKey key, String sku) {
        this.key = key;
        this.sku = sku;
    }

    public ReceiptKey getKey() {
        return key;
    }

    public String getSku() {
        return sku;
    }
}
