// Stand-in for the cocos2d-android engine (not rebuilt): shows an animation's frames on a sprite (its texture) over frames * delay seconds.
package org.cocos2d.actions.interval;

import java.util.List;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimate extends CCIntervalAction {
  private final CCAnimation animation;
  private final boolean restoreOriginalFrame;
  private CCTexture2D original;

  protected CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
    super(animation.getFrames().size() * animation.getDelay());
    this.animation = animation;
    this.restoreOriginalFrame = restoreOriginalFrame;
  }

  public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
    return new CCAnimate(animation, restoreOriginalFrame);
  }

  @Override
  public void startWithTarget(CCNode node) {
    super.startWithTarget(node);
    original = ((CCSprite) node).getTexture();
  }

  @Override
  public void update(float t) {
    List<CCTexture2D> frames = animation.getFrames();
    CCSprite sprite = (CCSprite) target;
    if (t >= 1 && restoreOriginalFrame && original != null) {
      // Restored at progress 1 here; cocos2d restores the original frame when the action stops.
      sprite.setTexture(original);
    } else if (!frames.isEmpty()) {
      sprite.setTexture(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
    }
  }
}
