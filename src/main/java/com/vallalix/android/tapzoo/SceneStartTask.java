package com.vallalix.android.tapzoo;

import org.cocos2d.events.CCTouchDispatcher;

/** Runs once the zoo scene is up: HUD, view resumed, touches back on. */
class SceneStartTask extends ActivityTask {
  SceneStartTask(ZooActivity outer, ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.createHud();
    activity.resumeZooView();
    CCTouchDispatcher.sharedDispatcher().setDispatchEvents(true);
    activity.scheduleStartup();
  }
}
