/*
 * Step in the sparkle loop that hides the sparkle sprite after the animation; it does nothing
 * while the sprite is null.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.graphics.CallbackAction;

class SparkleHideAction extends CallbackAction {
  final Hud hud;

  SparkleHideAction(Hud hud) {
    this.hud = hud;
  }

  @Override
  public void run() {
    if (hud.sparkleSprite != null) {
      hud.sparkleSprite.setVisible(false);
    }
  }
}
