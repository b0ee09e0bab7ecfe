/*
 * Carries one fraction with its tracker, so each report keeps its own value until the main thread
 * calls show.
 */
package com.vallalix.android.tapzoo;

/** Posted by ProgressReportListener; shows one report on the main thread. */
class ShowProgressRunnable implements Runnable {
  final ProgressTracker tracker;
  final double fraction;

  ShowProgressRunnable(ProgressTracker tracker, double fraction) {
    this.tracker = tracker;
    this.fraction = fraction;
  }

  @Override
  public void run() {
    tracker.show(fraction);
  }
}
