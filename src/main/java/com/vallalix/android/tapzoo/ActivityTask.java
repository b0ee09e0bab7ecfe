/*
 * Gives every posted task a fixed activity reference and a Runnable entry point that forwards to
 * perform, so subclasses only write perform.
 */
package com.vallalix.android.tapzoo;

/**
 * Base of the tasks that run for the activity, mostly posted to the main thread through
 * ZooActivity.post. run() calls perform().
 */
public abstract class ActivityTask implements Runnable {
  protected final ZooActivity activity;

  public ActivityTask(ZooActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    perform();
  }

  public abstract void perform();
}
