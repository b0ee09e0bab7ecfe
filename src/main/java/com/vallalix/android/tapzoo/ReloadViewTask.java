/*
 * Resumes the view first and only then turns touch dispatch back on, so no touch reaches a view
 * that is still paused.
 */
package com.vallalix.android.tapzoo;

import org.cocos2d.events.CCTouchDispatcher;

/** Finishes reloadZooView once the new view is ready. */
class ReloadViewTask extends ActivityTask {
  ReloadViewTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.resumeZooView();
    CCTouchDispatcher.sharedDispatcher().setDispatchEvents(true);
  }
}
