/*
 * When the posted task runs, it calls the activity's initTapjoy and does nothing else.
 */
package com.vallalix.android.tapzoo;

/** Start-up step 2, posted in onCreate: connects the ad service (initTapjoy). */
class PostMainInit extends ActivityTask {
  PostMainInit(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.initTapjoy();
  }
}
