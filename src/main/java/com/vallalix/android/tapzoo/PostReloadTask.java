/*
 * Calls the activity's resumeZooView when run, matching the pause that PreReloadTask makes.
 */
package com.vallalix.android.tapzoo;

/** After the GL resources reload: resumes the zoo view. */
class PostReloadTask extends ActivityTask {
  PostReloadTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.resumeZooView();
  }
}
