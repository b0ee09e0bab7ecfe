// Stand-in for the cocos2d-android engine (not rebuilt): an action with a duration in seconds.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
  private final float duration;

  protected CCFiniteTimeAction(float duration) {
    this.duration = duration;
  }

  public float getDuration() {
    return duration;
  }

  // Seconds left until done (CCSequence uses it to hand on the rest of a frame).
  public abstract float remaining();
}
