package com.vallalix.android.tapzoo;

/** Ends the process after onDestroy in non-release builds only. */
class DelayedExitTask extends ActivityTask {
  DelayedExitTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    if (!Config.release) {
      System.exit(0);
    }
  }
}
