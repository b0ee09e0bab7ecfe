/*
 * Forwards every uncaught throwable to the activity's handleUncaughtException, whichever thread
 * threw it.
 */
package com.vallalix.android.tapzoo;

/** Hands uncaught exceptions of every thread to the activity. */
public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
  private final ZooActivity activity;

  public UncaughtHandler(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable e) {
    activity.handleUncaughtException(e);
  }
}
