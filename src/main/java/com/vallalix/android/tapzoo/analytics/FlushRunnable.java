package com.vallalix.android.tapzoo.analytics;

import java.util.List;

/**
 * Runs on the main thread and only starts the task. The raw list holds AnalyticsEvent items.
 */
class FlushRunnable implements Runnable {
    final Analytics analytics;
    final List events;

    FlushRunnable(Analytics analytics, List events) {
        
        this.analytics = analytics;
        this.events = events;
    }

    @Override
    public void run() {
        new FlushTask(this).execute();
    }
}
