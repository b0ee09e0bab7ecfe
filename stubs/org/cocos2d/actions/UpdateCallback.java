// Stand-in for the cocos2d-android engine (not rebuilt): called by CCScheduler on every frame with the seconds since the last one.
package org.cocos2d.actions;

public interface UpdateCallback {
  void update(float d);
}
