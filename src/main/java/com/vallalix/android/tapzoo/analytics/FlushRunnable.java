package com.vallalix.android.tapzoo.analytics;

import java.util.List;

/**
 * Runs on the main thread and only starts the task.
 */
class FlushRunnable implements Runnable {
    final Analytics analytics;
    final List<AnalyticsEvent> events;

    FlushRunnable(Analytics analytics, List<AnalyticsEvent> events) {
        
        this.analytics = analytics;
        this.events = events;
    }

    @Override
    public void run() {
        new FlushTask(this).execute();
    }
}
