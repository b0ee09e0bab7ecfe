/*
 * Holds a mutable grid cell and maps it to map-layer pixels; the size constructor reuses a
 * MapArea.Size's width and height as x and y.
 */
package com.vallalix.android.tapzoo.model;

import org.cocos2d.types.CGPoint;

/** A grid cell; toCGPoint gives its isometric position on the map layer. */
public class Point {
  public int x;
  public int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public Point(MapArea.Size size) {
    this(size.width, size.height);
  }

  /** A cell is 64x32 pixels: grid x runs right-up, grid y left-up. */
  public CGPoint toCGPoint() {
    // Example: cell (2, 1) gives ((2 - 1) * 32, (2 + 1) * 16) = (32, 48).
    return CGPoint.ccp((x - y) * 32, (x + y) * 16);
  }
}
