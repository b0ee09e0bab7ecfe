// Stand-in for the cocos2d-android engine (not rebuilt): an axis-aligned rectangle (origin at the bottom-left).
package org.cocos2d.types;

public class CGRect {
  public CGPoint origin;
  public CGSize size;

  private CGRect(float x, float y, float w, float h) {
    origin = CGPoint.make(x, y);
    size = CGSize.make(w, h);
  }

  public static CGRect make(float x, float y, float w, float h) {
    return new CGRect(x, y, w, h);
  }

  // Edges count as inside.
  public boolean contains(float x, float y) {
    return x >= origin.x && y >= origin.y && x <= origin.x + size.width && y <= origin.y + size.height;
  }
}
