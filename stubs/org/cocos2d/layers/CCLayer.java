// Stand-in for the cocos2d-android engine (not rebuilt): a node that can take touches from CCTouchDispatcher.
package org.cocos2d.layers;

import android.view.MotionEvent;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    return false;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    return false;
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return false;
  }

  @Override
  public boolean ccTouchesCancelled(MotionEvent event) {
    return false;
  }
}
