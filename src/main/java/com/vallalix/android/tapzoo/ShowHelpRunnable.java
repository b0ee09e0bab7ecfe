/*
 * Runnable posted to the main thread that builds and runs a HelpDialogTask for the HUD's activity.
 */
package com.vallalix.android.tapzoo;

class ShowHelpRunnable implements Runnable {
  final Hud hud;

  ShowHelpRunnable(Hud hud) {
    this.hud = hud;
  }

  @Override
  public void run() {
    new HelpDialogTask(this, hud.activity).run();
  }
}
