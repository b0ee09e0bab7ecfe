// Stand-in for the cocos2d-android engine (not rebuilt): an action that does its work (update(1)) on its first step and is then done.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCInstantAction extends CCFiniteTimeAction {
  private boolean done;

  protected CCInstantAction() {
    super(0);
  }

  @Override
  public void startWithTarget(CCNode node) {
    super.startWithTarget(node);
    done = false;
  }

  // Subclasses override update(float) for their work.
  @Override
  public void step(float dt) {
    done = true;
    update(1);
  }

  @Override
  public boolean isDone() {
    // Here false until stepped; cocos2d's instant actions report done from the start.
    return done;
  }

  @Override
  public float remaining() {
    return 0;
  }
}
