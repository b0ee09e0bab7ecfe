/*
 * Gives all tables one shared BackgroundLooper so queued writes run one at a time, in posting
 * order; SchemaTable.save posts here, and shutdown pauses the looper until resume.
 */
package com.vallalix.android.tapzoo.database;

/**
 * The one background thread that runs the database writes, in the order they were posted.
 */
public class DatabaseQueue {
    private static DatabaseQueue instance;
    private final BackgroundLooper looper = new BackgroundLooper();

    /**
     * Synchronized so that two threads calling this first at the same time cannot build two queues
     * with two loopers.
     */
    public static synchronized DatabaseQueue getInstance() {
        if (instance == null) {
            instance = new DatabaseQueue();
        }
        return instance;
    }

    public void post(Runnable task) {
        looper.post(task);
    }

    public void resume() {
        looper.resume();
    }

    /**
     * Blocks until every write posted so far has run.
     */
    public void flush() {
        looper.flush();
    }

    /**
     * Runs the posted writes, then holds later ones until resume().
     */
    public void shutdown() {
        looper.pause();
    }
}
