/*
 * A LoadCallback whose perform hands control to the activity's onLoadComplete.
 */
package com.vallalix.android.tapzoo;

/** Runs once the game state has loaded: builds the models and the store. */
class ResumeServerTask extends LoadCallback {
  ResumeServerTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.onLoadComplete();
  }
}
