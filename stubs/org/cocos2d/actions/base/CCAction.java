// Stand-in for the cocos2d-android engine (not rebuilt): an action run on a node by CCActionManager.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
  protected CCNode target;

  public void startWithTarget(CCNode node) {
    target = node;
  }

  public CCNode getTarget() {
    return target;
  }

  // Nothing looks tags up.
  public void setTag(int t) {
  }

  public abstract boolean isDone();

  // Advances the action by dt seconds.
  public abstract void step(float dt);

  // Applies progress t (0..1); instant actions get t = 1 once, when stepped.
  public void update(float t) {
  }
}
