/*
 * When run, finishes start-up through the activity's finishSetup, unless the activity already
 * reports its view as ready.
 */
package com.vallalix.android.tapzoo;

/** Runs when a view put in by replaceZooView is ready. */
class ZooViewReadyTask extends ActivityTask {
  ZooViewReadyTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    // Only the first view finishes the start-up; a reloaded view is finished by ReloadViewTask.
    if (!activity.isViewReady()) {
      activity.finishSetup();
    }
  }
}
