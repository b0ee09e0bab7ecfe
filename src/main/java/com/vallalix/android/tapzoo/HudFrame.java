/*
 * Draws a closed rectangle outline the size of the status panel, placed at the given origin as a
 * child of the HUD.
 */
package com.vallalix.android.tapzoo;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The outline around the HUD's status panel, from its bottom-left corner.
 */
public class HudFrame extends CCNode {
  public HudFrame(ZooActivity activity, Hud hud, CGPoint origin) {
    setPosition(origin);
    // The size is read once here, so a later change to the panel's size is not followed.
    setContentSize(hud.statusPanel.getBoundingBox().size);
    hud.addChild(this);
  }

  @Override
  public void draw(GL10 gl) {
    CGSize s = getContentSize();
    // The corners run clockwise from the local origin, and the true flag joins the last corner
    // back to the first.
    CGPoint[] corners = { CGPoint.ccp(0, 0), CGPoint.ccp(0, s.height),
        CGPoint.ccp(s.width, s.height), CGPoint.ccp(s.width, 0) };
    CCDrawingPrimitives.ccDrawPoly(gl, corners, 4, true);
  }

  public void hide() {
    setVisible(false);
  }
}
