/*
 * A process-wide switch that starts off and that SchemaTable.save checks before queueing; once
 * enabled, nothing here turns it off again.
 */
package com.vallalix.android.tapzoo.database;

/**
 * Queued table writes are dropped until enable() is called.
 */
public class DatabaseToggle {
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
