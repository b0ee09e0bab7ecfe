/*
 * Runs as a posted task, so the shutdown check happens when the task runs, not when it was queued.
 */
package com.vallalix.android.tapzoo;

/** Posted by startLoading: asks the server for the game state. */
class LoadingTask extends ActivityTask {
  LoadingTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    // An activity destroyed in the meantime has closed its database: nothing to load into.
    if (!activity.isShutdown()) {
      activity.resumeServer();
    }
  }
}
