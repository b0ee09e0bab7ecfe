/*
 * Uploads a FlushRunnable's event list on a background thread. It returns no result, and deleting
 * the sent rows happens inside sendEvents.
 */
package com.vallalix.android.tapzoo.analytics;

import android.os.AsyncTask;

class FlushTask extends AsyncTask<Void, Void, Void> {
    final FlushRunnable flushRunner;

    FlushTask(FlushRunnable flushRunner) {
        this.flushRunner = flushRunner;
    }

    protected Void flushInBackground(Void... args) {
        flushRunner.analytics.sendEvents(flushRunner.events);
        return null;
    }

    @Override
    protected Void doInBackground(Void... args) {
        return flushInBackground(args);
    }
}
