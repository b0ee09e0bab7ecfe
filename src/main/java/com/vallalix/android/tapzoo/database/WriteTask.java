/*
 * Holds the table and the value captured at save time, and when the queue runs it, calls the
 * table's write with that same object, so any changes made to it after posting are included.
 */
package com.vallalix.android.tapzoo.database;

/**
 * Posted by SchemaTable.save; writes the value on the database queue's thread.
 */
class WriteTask implements Runnable {
    final SchemaTable table;
    final Object value;

    WriteTask(SchemaTable table, Object value) {
        this.table = table;
        this.value = value;
    }

    @Override
    public void run() {
        table.write(value);
    }
}
