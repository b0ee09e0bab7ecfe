/*
 * GL task that sets the message text and animates the bar. The bar slides up to y 0 over 0.25 s,
 * stays for 5 s, then slides back below the screen over 0.25 s.
 */
package com.vallalix.android.tapzoo;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;

class SetMessageTask implements GLResourceHelper.GLResourceTask {
  final Hud hud;
  final String message;

  SetMessageTask(Hud hud, String message) {
    this.hud = hud;
    this.message = message;
  }

  @Override
  public void perform(GL10 gl) {
    hud.messageLabel.setString(message);
    CCMoveTo actionShow = CCMoveTo.action(0.25f, CGPoint.ccp(0, 0));
    CCDelayTime actionDelay = CCDelayTime.action(5f);
    // -BAR_HEIGHT is -60, the same off-screen position where initMessageBar places the bar.
    CCMoveTo actionHide = CCMoveTo.action(0.25f, CGPoint.ccp(0,
        -Hud.BAR_HEIGHT));
    hud.messageBar.runAction(CCSequence.actions(actionShow, actionDelay,
        actionHide));
  }
}
