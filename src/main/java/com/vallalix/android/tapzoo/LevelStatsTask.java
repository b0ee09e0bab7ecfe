/*
 * GL task that redraws the HUD labels and progress bar through updateStats, using the level
 * captured when updateLevel scheduled it.
 */
package com.vallalix.android.tapzoo;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.GLResourceHelper;

class LevelStatsTask implements GLResourceHelper.GLResourceTask {
  final Hud hud;
  final int level;

  LevelStatsTask(Hud hud, int level) {
    this.hud = hud;
    this.level = level;
  }

  @Override
  public void perform(GL10 gl) {
    hud.updateStats(level);
  }
}
