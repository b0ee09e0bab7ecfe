/*
 * Shows the pending server message and then sends the stored analytics events, with both steps
 * guarded by one shutdown check made at run time.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.analytics.Analytics;

/** Runs 3 s after the scene starts: the server message and the stored analytics events. */
class DelayedStartTask extends ActivityTask {
  DelayedStartTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    // Skipped when the player left within the 3 s: no window to show in, the database is closed.
    if (!activity.isShutdown()) {
      activity.showServerMessage();
      Analytics.getInstance().flush();
    }
  }
}
