/*
 * Forwards touch begin and end to its Session, which hit-tests in this layer's space; touch begin
 * returns true only when a shown target is hit.
 */
package com.vallalix.android.tapzoo;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;

/**
 * A layer whose touches go to the targets of its own Session.
 */
public class TouchLayer extends CCLayer {
  protected final Session touchHandler = new Session(this);

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    return touchHandler.touchBegan(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return touchHandler.touchEnded(event);
  }
}
