/*
 * Keeps two parallel lists that pair each touch target with its action, so one index names both.
 * Touches are hit-tested newest first, and a touch end runs the action it hits. Apart from that,
 * fire runs the queued listeners once, and after it any added listener runs at once.
 */
package com.vallalix.android.tapzoo;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * A view's touch targets (node -> Runnable, hit-tested in the owner's node space) and its
 * one-shot listeners, run by fire().
 */
public class Session {
  private final CCNode owner;
  private final List<CCNode> targets = new ArrayList<CCNode>();
  private final List<Runnable> actions = new ArrayList<Runnable>();
  private final List<Runnable> listeners = new ArrayList<Runnable>();
  /**
   * Stays true after fire, even after close.
   */
  private boolean fired;

  public Session(CCNode owner) {
    this.owner = owner;
  }

  public void addTarget(CCNode target, Runnable action) {
    targets.add(target);
    actions.add(action);
  }

  public void removeTarget(CCNode target, Runnable action) {
    for (int i = 0; i < targets.size(); i++) {
      // Matches both the node and the action by identity, and removes only the first matching
      // pair.
      if (targets.get(i) == target && actions.get(i) == action) {
        targets.remove(i);
        actions.remove(i);
        return;
      }
    }
  }

  /**
   * The index of the shown target under the touch, the last added first, or -1.
   */
  private int hit(MotionEvent event) {
    CGPoint p = owner.convertTouchToNodeSpace(event);
    for (int i = targets.size() - 1; i >= 0; i--) {
      if (isShown(targets.get(i)) && targets.get(i).getBoundingBox().contains(p.x, p.y)) {
        return i;
      }
    }
    return -1;
  }

  // Visible along with every ancestor.
  private static boolean isShown(CCNode node) {
    // Walks up to the root, so a hidden parent hides every target below it.
    for (; node != null; node = node.getParent()) {
      if (!node.getVisible()) {
        return false;
      }
    }
    return true;
  }

  public boolean touchBegan(MotionEvent event) {
    return hit(event) >= 0;
  }

  public boolean touchEnded(MotionEvent event) {
    int i = hit(event);
    if (i >= 0) {
      // The action runs only on touch end; touch begin just claims the touch when something is
      // hit.
      actions.get(i).run();
    }
    return i >= 0;
  }

  /**
   * Runs the listener at once when the session has already fired.
   */
  public void addListener(Runnable listener) {
    if (fired) {
      listener.run();
    } else {
      listeners.add(listener);
    }
  }

  public void fire() {
    fired = true;
    // Runs over a copy, so a listener that adds another does not break the loop; a listener added
    // during fire runs at once, since fired is already true.
    for (Runnable r : new ArrayList<Runnable>(listeners)) {
      r.run();
    }
    listeners.clear();
  }

  public void close() {
    targets.clear();
    actions.clear();
    listeners.clear();
  }
}
