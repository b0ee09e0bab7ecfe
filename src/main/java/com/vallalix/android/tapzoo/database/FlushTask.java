/*
 * Marker task that flush posts behind all earlier tasks; when the looper reaches it, it sets the
 * owner's flushed flag and wakes the thread blocked in flush.
 */
package com.vallalix.android.tapzoo.database;

class FlushTask implements Runnable {
    final BackgroundLooper owner;

    FlushTask(BackgroundLooper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.flushLock) {
            owner.flushed = true;
            owner.flushLock.notifyAll();
        }
    }
}
