/*
 * Tap callback for the icon slot that asks the activity to reload the zoo view.
 */
package com.vallalix.android.tapzoo;

class ReloadRunnable implements Runnable {
  final Hud hud;

  ReloadRunnable(Hud hud) {
    this.hud = hud;
  }

  @Override
  public void run() {
    hud.reloadZoo();
  }
}
