// Stand-in for the cocos2d-android engine (not rebuilt): an RGBA colour; nothing is drawn, so it keeps no values.
package org.cocos2d.types;

public class ccColor4B {
  public static ccColor4B ccc4(int r, int g, int b, int a) {
    return new ccColor4B();
  }
}
