/*
 * Activity task that stores the chosen sound setting in the HUD's game model when the activity
 * runs it.
 */
package com.vallalix.android.tapzoo;

class SoundSettingTask extends ActivityTask {
  final Hud hud;
  final boolean enabled;

  SoundSettingTask(Hud hud, ZooActivity activity, boolean enabled) {
    super(activity);
    this.hud = hud;
    this.enabled = enabled;
  }

  @Override
  public void perform() {
    hud.gameModel.setSoundOn(enabled);
  }
}
