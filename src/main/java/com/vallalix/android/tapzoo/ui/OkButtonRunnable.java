/*
 * Bridges the OK button's touch target to the tutorial view's current action.
 */
package com.vallalix.android.tapzoo.ui;

/**
 * Runs the OK action the tutorial view holds at the time of the tap.
 */
class OkButtonRunnable implements Runnable {
  final TutorialView view;

  OkButtonRunnable(TutorialView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // onOk is read at tap time, so setOnOk can swap the action later; it must be set before OK can
    // be tapped.
    view.onOk.run();
  }
}
