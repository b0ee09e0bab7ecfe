/*
 * Turns MotionEvents into map.panBy, setAnchor and zoomBy calls by comparing each event with the
 * previous one. touching records whether the current gesture began here, and each begin resets the
 * finger count to 0 so its first event only records a baseline.
 */
package com.vallalix.android.tapzoo.view;

import android.view.MotionEvent;

import com.vallalix.android.tapzoo.MapLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

/**
 * The map's touches, registered below the menu, the tutorial and the HUD: one finger pans the map,
 * two zoom it around their middle as they spread or close. Only a touch whose start reached here
 * moves the map.
 */
class MapTouchHandler implements CCTouchDelegateProtocol {
  private final MapLayer map;
  private boolean touching;
  // The last event's finger count (1 or 2, 0 for none yet), middle (y from the bottom) and spread.
  private int fingers;
  private float x;
  private float y;
  private float span;

  MapTouchHandler(MapLayer map) {
    this.map = map;
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    touching = true;
    fingers = 0;
    follow(event);
    // Returning true claims the touch, so the gesture's later moves and ends come here.
    return true;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    if (touching) {
      follow(event);
    }
    return touching;
  }

  // A lifted second finger leaves the first one on the map.
  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    // A plain ACTION_UP or any other end stops the gesture; only ACTION_POINTER_UP keeps it going.
    touching = touching && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
    return true;
  }

  @Override
  public boolean ccTouchesCancelled(MotionEvent event) {
    touching = false;
    return true;
  }

  // A change in the finger count only starts a new pan or pinch.
  private void follow(MotionEvent event) {
    // At most two fingers count; with one, both sample indices are 0, so the spread is 0 and the
    // middle is that finger.
    int n = Math.min(event.getPointerCount(), 2);
    float midX = (event.getX(0) + event.getX(n - 1)) / 2;
    // Android's y grows downward and cocos2d's upward, so y is flipped against the window height.
    float midY = CCDirector.sharedDirector().winSize().height
        - (event.getY(0) + event.getY(n - 1)) / 2;
    float spread = (float) Math.hypot(event.getX(0) - event.getX(n - 1),
        event.getY(0) - event.getY(n - 1));
    if (n == fingers && n == 1) {
      // Pans by the middle's movement, e.g. from (100, 200) to (110, 195) pans by (10, -5).
      map.panBy(midX - x, midY - y);
    } else if (n == fingers) {
      map.setAnchor(midX, midY);
      // Zooms by the spread ratio: fingers 100 pixels apart moving to 150 apart zoom by 1.5 around
      // their middle.
      map.zoomBy(spread / span);
    }
    fingers = n;
    x = midX;
    y = midY;
    span = spread;
  }
}
