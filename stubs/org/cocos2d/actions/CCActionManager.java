// Stand-in for the cocos2d-android engine (not rebuilt): steps the running actions every frame and drops finished ones.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
  private static final CCActionManager shared = new CCActionManager();
  private final List<CCAction> actions = new ArrayList<>();

  public static CCActionManager sharedManager() {
    return shared;
  }

  // Running an action that already runs restarts it.
  public void addAction(CCAction action, CCNode target) {
    action.startWithTarget(target);
    if (!actions.contains(action)) {
      actions.add(action);
    }
  }

  public void removeAction(CCAction action) {
    actions.remove(action);
  }

  public void removeAllActionsFromTarget(CCNode target) {
    actions.removeIf(a -> a.getTarget() == target);
  }

  public void removeAllActions() {
    actions.clear();
  }

  /**
   * CCDirector calls this directly here; in cocos2d the manager gets its ticks through
   * CCScheduler.
   */
  public void update(float dt) {
    for (CCAction a : new ArrayList<>(actions)) {
      if (actions.contains(a)) {
        a.step(dt);
        if (a.isDone()) {
          actions.remove(a);
        }
      }
    }
  }
}
