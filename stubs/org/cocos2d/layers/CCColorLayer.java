// Stand-in for the cocos2d-android engine (not rebuilt): a coloured rectangle layer; only its size matters here.
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
  public static CCColorLayer node(ccColor4B color, float width, float height) {
    // The colour is dropped here, unlike cocos2d.
    CCColorLayer l = new CCColorLayer();
    l.setContentSize(CGSize.make(width, height));
    return l;
  }

  public void changeWidth(float width) {
    setContentSize(CGSize.make(width, getContentSize().height));
  }
}
