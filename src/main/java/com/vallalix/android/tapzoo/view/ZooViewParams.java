/*
 * Forwards pause, resume, stop and freeze to the ZooView held in view, so each call fails with a
 * NullPointerException until view is set.
 */
package com.vallalix.android.tapzoo.view;

/**
 * Pause, resume, stop and freeze for the view it was last given to (ZooView.setParams).
 */
public class ZooViewParams {
  ZooView view;

  public void pause() {
    view.pause();
  }

  public void resume() {
    view.resume();
  }

  public void stop() {
    view.stop();
  }

  public void freeze() {
    view.freeze();
  }
}
