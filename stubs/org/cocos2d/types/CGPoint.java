// Stand-in for the cocos2d-android engine (not rebuilt): a 2D point with the helpers the game calls.
package org.cocos2d.types;

public class CGPoint {
  public float x, y;

  private CGPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public static CGPoint make(float x, float y) {
    return new CGPoint(x, y);
  }

  public static CGPoint ccp(float x, float y) {
    return new CGPoint(x, y);
  }

  public static CGPoint zero() {
    return new CGPoint(0, 0);
  }

  public static CGPoint ccpAdd(CGPoint a, CGPoint b) {
    return new CGPoint(a.x + b.x, a.y + b.y);
  }

  public static CGPoint ccpMult(CGPoint a, float f) {
    return new CGPoint(a.x * f, a.y * f);
  }

  public static CGPoint ccpMidpoint(CGPoint a, CGPoint b) {
    return new CGPoint((a.x + b.x) / 2, (a.y + b.y) / 2);
  }
}
