/*
 * Lets a subclass run its own code as one step of a cocos2d action.
 */
package com.vallalix.android.tapzoo.graphics;

import org.cocos2d.actions.instant.CCInstantAction;

/** An instant action that calls run() when the engine steps it. */
public abstract class CallbackAction extends CCInstantAction {
  public abstract void run();

  @Override
  public void update(float t) {
    // The progress value t is ignored.
    run();
  }
}
