/*
 * Eagerly created singleton wrapping cocos2d sprite creation and frame loading.
 */
package com.vallalix.android.tapzoo.util;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

/** Makes sprites and animation frames from asset paths. */
public class SpriteFactory {
  private static final SpriteFactory instance = new SpriteFactory();

  public static SpriteFactory getInstance() {
    return instance;
  }

  public CCSprite createSprite(String path) {
    return CCSprite.sprite(path);
  }

  /** Adds prefix + separator + i + ".png" for i = first .. first + count - 1. */
  public void addAnimationFrames(CCAnimation animation, String prefix, int count,
      String separator, int first) {
    // Example: prefix "walk", separator "_", count 3 and first 1 add walk_1.png, walk_2.png and
    // walk_3.png; a count of 0 adds none.
    for (int i = first; i < first + count; i++) {
      animation.addFrame(prefix + separator + i + ".png");
    }
  }
}
