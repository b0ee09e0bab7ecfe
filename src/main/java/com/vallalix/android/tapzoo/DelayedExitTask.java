/*
 * Ends the whole process with status 0 when run, so nothing queued after it runs.
 */
package com.vallalix.android.tapzoo;

/** Ends the process after onDestroy (ZooActivity posts it in non-release builds only). */
class DelayedExitTask extends ActivityTask {
  DelayedExitTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    System.exit(0);
  }
}
