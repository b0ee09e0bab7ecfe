// Stand-in for the cocos2d-android engine (not rebuilt): restarts its inner action each time it finishes; never done.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
  private final CCIntervalAction inner;

  protected CCRepeatForever(CCIntervalAction inner) {
    this.inner = inner;
  }

  public static CCRepeatForever action(CCIntervalAction inner) {
    return new CCRepeatForever(inner);
  }

  @Override
  public void startWithTarget(CCNode node) {
    super.startWithTarget(node);
    inner.startWithTarget(node);
  }

  @Override
  public void step(float dt) {
    inner.step(dt);
    if (inner.isDone()) {
      inner.startWithTarget(target);
    }
  }

  @Override
  public boolean isDone() {
    return false;
  }
}
