/*
 * Calls the activity's startLoading when this posted task is taken from the main queue.
 */
package com.vallalix.android.tapzoo;

/** Start-up step 3, posted in onCreate (it runs after the first onResume): starts the load. */
class SetupTask extends ActivityTask {
  SetupTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.startLoading();
  }
}
