// Stand-in for the cocos2d-android engine (not rebuilt): an RGB colour; nothing is drawn, so it keeps no values.
package org.cocos2d.types;

public class ccColor3B {
  public static final ccColor3B ccWHITE = new ccColor3B();
}
