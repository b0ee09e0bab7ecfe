// Stand-in for the cocos2d-android engine (not rebuilt): runs its actions one after another, each for its own duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
  private final CCFiniteTimeAction[] parts;
  private int current;
  private boolean begun;

  protected CCSequence(CCFiniteTimeAction[] parts) {
    super(total(parts));
    this.parts = parts;
  }

  private static float total(CCFiniteTimeAction[] parts) {
    float d = 0;
    for (CCFiniteTimeAction p : parts) {
      d += p.getDuration();
    }
    return d;
  }

  public static CCSequence actions(CCFiniteTimeAction... parts) {
    return new CCSequence(parts);
  }

  @Override
  public void startWithTarget(CCNode node) {
    super.startWithTarget(node);
    current = 0;
    begun = false;
  }

  // The time a part does not use goes on to the next ones in the same step.
  @Override
  public void step(float dt) {
    while (current < parts.length) {
      CCFiniteTimeAction p = parts[current];
      if (!begun) {
        p.startWithTarget(target);
        begun = true;
      }
      float need = p.remaining();
      if (dt + 1e-5f < need) {
        p.step(dt);
        return;
      }
      p.step(need);
      dt -= need;
      current++;
      begun = false;
    }
  }

  @Override
  public boolean isDone() {
    return current >= parts.length;
  }

  @Override
  public float remaining() {
    float r = 0;
    for (int i = current; i < parts.length; i++) {
      r += i == current && begun ? parts[i].remaining() : parts[i].getDuration();
    }
    return r;
  }
}
