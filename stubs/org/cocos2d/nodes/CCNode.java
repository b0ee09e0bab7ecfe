// Stand-in for the cocos2d-android engine (not rebuilt): a scene-graph node (children by z, transform, actions), never drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
  private final List<CCNode> children = new ArrayList<>();
  private CCNode parent;
  private int z;
  private boolean visible = true;
  private boolean running;
  private float scale = 1;
  private CGPoint position = CGPoint.zero();
  private CGPoint anchor = CGPoint.zero();
  private CGSize contentSize = CGSize.make(0, 0);

  public void addChild(CCNode child) {
    addChild(child, child.z);
  }

  // Kept sorted by z; equal z keeps the order of adding.
  public void addChild(CCNode child, int z) {
    if (child.parent != null) {
      throw new IllegalStateException("child already has a parent");
    }
    child.z = z;
    child.parent = this;
    int i = children.size();
    while (i > 0 && children.get(i - 1).z > z) {
      i--;
    }
    children.add(i, child);
    if (running) {
      child.onEnter();
    }
  }

  public void removeChild(CCNode child, boolean cleanup) {
    if (!children.remove(child)) {
      return;
    }
    if (running) {
      child.onExit();
    }
    if (cleanup) {
      child.cleanup();
    }
    child.parent = null;
  }

  public void removeAllChildren(boolean cleanup) {
    for (CCNode c : new ArrayList<>(children)) {
      removeChild(c, cleanup);
    }
  }

  public void removeSelf() {
    if (parent != null) {
      parent.removeChild(this, true);
    }
  }

  // Stops the actions of this node and its subtree.
  private void cleanup() {
    // Only actions are stopped here; the engine's cleanup also unschedules the node's scheduled
    // selectors.
    stopAllActions();
    for (CCNode c : children) {
      c.cleanup();
    }
  }

  public List<CCNode> getChildren() {
    // The list is read-only and empty when there are no children; the engine's getChildren returns
    // its own mutable list, which stays null until the first child is added.
    return Collections.unmodifiableList(children);
  }

  public CCNode getParent() {
    return parent;
  }

  public void onEnter() {
    // Only the running flag changes here; the engine's onEnter also resumes this node's actions
    // and scheduled selectors, and its onExit pauses them.
    running = true;
    for (CCNode c : new ArrayList<>(children)) {
      c.onEnter();
    }
  }

  public void onExit() {
    running = false;
    for (CCNode c : new ArrayList<>(children)) {
      c.onExit();
    }
  }

  public void setPosition(CGPoint p) {
    position = CGPoint.make(p.x, p.y);
  }

  public void setPosition(float x, float y) {
    position = CGPoint.make(x, y);
  }

  public CGPoint getPosition() {
    return CGPoint.make(position.x, position.y);
  }

  public void setAnchorPoint(float x, float y) {
    anchor = CGPoint.make(x, y);
  }

  public CGPoint getAnchorPointInPixels() {
    return CGPoint.make(anchor.x * contentSize.width, anchor.y * contentSize.height);
  }

  public void setScale(float s) {
    scale = s;
  }

  public float getScale() {
    return scale;
  }

  public void setVisible(boolean v) {
    visible = v;
  }

  public boolean getVisible() {
    return visible;
  }

  public CGSize getContentSize() {
    return CGSize.make(contentSize.width, contentSize.height);
  }

  public void setContentSize(CGSize s) {
    contentSize = CGSize.make(s.width, s.height);
  }

  // In the parent's space: the node maps local p to position + scale * (p - anchorInPixels).
  public CGRect getBoundingBox() {
    CGPoint a = getAnchorPointInPixels();
    return CGRect.make(position.x - a.x * scale, position.y - a.y * scale,
        contentSize.width * scale, contentSize.height * scale);
  }

  public CGPoint convertToNodeSpace(CGPoint world) {
    CGPoint p = parent == null ? world : parent.convertToNodeSpace(world);
    CGPoint a = getAnchorPointInPixels();
    return CGPoint.make((p.x - position.x) / scale + a.x, (p.y - position.y) / scale + a.y);
  }

  // Touch coordinates have y pointing down; the node tree has y pointing up.
  public CGPoint convertTouchToNodeSpace(MotionEvent event) {
    float h = CCDirector.sharedDirector().winSize().height;
    return convertToNodeSpace(CGPoint.make(event.getX(), h - event.getY()));
  }

  public CCAction runAction(CCAction action) {
    CCActionManager.sharedManager().addAction(action, this);
    return action;
  }

  public void stopAction(CCAction action) {
    CCActionManager.sharedManager().removeAction(action);
  }

  public void stopAllActions() {
    CCActionManager.sharedManager().removeAllActionsFromTarget(this);
  }

  // Nothing is drawn.
  public void draw(GL10 gl) {
  }
}
