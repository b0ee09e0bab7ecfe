// Stand-in for the cocos2d-android engine (not rebuilt): an action spread over its duration; update(t) gets the progress 0..1.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCFiniteTimeAction {
  private float elapsed;

  protected CCIntervalAction(float duration) {
    super(duration);
  }

  @Override
  public void startWithTarget(CCNode node) {
    super.startWithTarget(node);
    elapsed = 0;
  }

  @Override
  public void step(float dt) {
    elapsed += dt;
    update(isDone() ? 1 : elapsed / getDuration());
  }

  // A small tolerance absorbs float rounding of summed frame times.
  @Override
  public boolean isDone() {
    return elapsed >= getDuration() - 1e-5f;
  }

  @Override
  public float remaining() {
    return Math.max(0, getDuration() - elapsed);
  }
}
