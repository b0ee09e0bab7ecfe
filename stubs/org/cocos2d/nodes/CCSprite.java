// Stand-in for the cocos2d-android engine (not rebuilt): a sprite whose size comes from its texture (an asset PNG), anchored at its centre.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
  private CCTexture2D texture;

  protected CCSprite() {
    setAnchorPoint(0.5f, 0.5f);
  }

  // A missing asset throws a RuntimeException naming the path.
  public static CCSprite sprite(String assetPath) {
    CCSprite s = new CCSprite();
    s.setTexture(new CCTexture2D(assetPath));
    return s;
  }

  public CCTexture2D getTexture() {
    return texture;
  }

  public void setTexture(CCTexture2D t) {
    texture = t;
    setContentSize(CGSize.make(t.getWidth(), t.getHeight()));
  }

  public CGRect getTextureRect() {
    CGSize s = getContentSize();
    return CGRect.make(0, 0, s.width, s.height);
  }

  // Drawing-only settings: nothing is drawn.
  public void setColor(ccColor3B color) {
  }

  public void setNameTag(String name) {
  }
}
