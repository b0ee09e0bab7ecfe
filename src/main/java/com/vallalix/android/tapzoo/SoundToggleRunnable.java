/*
 * Speaker tap callback. enabled tells which icon was tapped, so a tap on speakerOn (true)
 * schedules sound off.
 */
package com.vallalix.android.tapzoo;

class SoundToggleRunnable implements Runnable {
  final Hud hud;
  final boolean enabled;

  SoundToggleRunnable(Hud hud, boolean enabled) {
    this.hud = hud;
    this.enabled = enabled;
  }

  @Override
  public void run() {
    hud.scheduleSoundSetting(!enabled);
  }
}
