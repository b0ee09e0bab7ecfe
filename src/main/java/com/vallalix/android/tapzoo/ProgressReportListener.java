/*
 * Wraps each fraction in a ShowProgressRunnable and posts it, so the tracker's dialog is touched
 * only on the main thread.
 */
package com.vallalix.android.tapzoo;

/** The tracker's listener: each report, from any thread, is shown on the main thread. */
class ProgressReportListener implements ProgressTracker.Listener {
  final ProgressTracker tracker;

  ProgressReportListener(ProgressTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onProgress(double fraction) {
    ZooActivity.postToMain(new ShowProgressRunnable(tracker, fraction));
  }
}
