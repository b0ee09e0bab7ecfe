/*
 * First step of each sparkle cycle, making the sparkle sprite visible; it does nothing while the
 * sprite is null.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.graphics.CallbackAction;

class SparkleShowAction extends CallbackAction {
  final Hud hud;

  SparkleShowAction(Hud hud) {
    this.hud = hud;
  }

  @Override
  public void run() {
    if (hud.sparkleSprite != null) {
      hud.sparkleSprite.setVisible(true);
    }
  }
}
