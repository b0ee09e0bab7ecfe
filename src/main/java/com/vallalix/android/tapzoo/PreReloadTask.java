package com.vallalix.android.tapzoo;

/** Before the GL resources reload: pauses the zoo view if there is one. */
class PreReloadTask extends ActivityTask {
  PreReloadTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    if (activity.getZooView() != null) {
      activity.pauseZooView();
    }
  }
}
