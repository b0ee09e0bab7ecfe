/*
 * Calls the activity's createZooViewFresh when run, before any game state has loaded.
 */
package com.vallalix.android.tapzoo;

/** Start-up step 1, run at once in onCreate: a first zoo view and its params, before loading. */
class UiThreadTask extends ActivityTask {
  UiThreadTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.createZooViewFresh();
  }
}
