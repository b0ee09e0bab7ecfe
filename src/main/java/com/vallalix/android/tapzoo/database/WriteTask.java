package com.vallalix.android.tapzoo.database;

/**
 * Posted by SchemaTable.save; writes the bucket on the database queue's thread.
 */
class WriteTask implements Runnable {
    final SchemaTable table;
    final Object bucket;

    WriteTask(SchemaTable table, Object bucket) {
        this.table = table;
        this.bucket = bucket;
    }

    @Override
    public void run() {
        table.write(bucket);
    }
}
