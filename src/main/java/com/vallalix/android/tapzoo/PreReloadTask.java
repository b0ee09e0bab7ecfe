/*
 * Calls the activity's pauseZooView when run, matching the resume that PostReloadTask makes.
 */
package com.vallalix.android.tapzoo;

/** Before the GL resources reload: pauses the zoo view. */
class PreReloadTask extends ActivityTask {
  PreReloadTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.pauseZooView();
  }
}
