// Stand-in for the cocos2d-android engine (not rebuilt): the root node that CCDirector runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
  public static CCScene node() {
    return new CCScene();
  }
}
