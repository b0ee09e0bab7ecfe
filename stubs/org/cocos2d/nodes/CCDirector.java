// Stand-in for the cocos2d-android engine (not rebuilt): runs one scene and ticks the scheduler and actions on the main looper; no GL.
package org.cocos2d.nodes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
  private static final CCDirector shared = new CCDirector();
  private Context activity;
  private CCScene scene;
  private double interval = 1 / 60.0;
  private boolean paused;
  // Set between onPause and onResume (the GL view is gone then).
  private boolean stopped;
  private Handler handler;
  private long lastTick;
  private final Runnable tick = this::tick;

  public static CCDirector sharedDirector() {
    return shared;
  }

  public void attachInView(View view) {
    // Only the context is kept here; cocos2d also hooks its GL renderer to the view.
    activity = view.getContext();
  }

  public Context getActivity() {
    return activity;
  }

  // Always landscape.
  public void setDeviceOrientation(int orientation) {
  }

  public void setAnimationInterval(double seconds) {
    interval = seconds;
  }

  /**
   * Ignored here, unlike cocos2d, which sets the GL clear colour.
   */
  public void setClearColor(float r, float g, float b, float a) {
  }

  /**
   * No FPS counter is drawn here, unlike cocos2d.
   */
  public void setDisplayFPS(boolean show) {
  }

  public CCScene getRunningScene() {
    return scene;
  }

  public void runWithScene(CCScene s) {
    replaceScene(s);
  }

  public void replaceScene(CCScene s) {
    if (scene != null) {
      scene.onExit();
    }
    scene = s;
    s.onEnter();
    schedule();
  }

  // Landscape: the larger side of the display is the width.
  public CGSize winSize() {
    Resources r = activity != null ? activity.getResources() : Resources.getSystem();
    DisplayMetrics m = r.getDisplayMetrics();
    return CGSize.make(Math.max(m.widthPixels, m.heightPixels), Math.min(m.widthPixels, m.heightPixels));
  }

  public CGSize displaySize() {
    return winSize();
  }

  public void onPause() {
    stopped = true;
    schedule();
  }

  public void onResume() {
    stopped = false;
    schedule();
  }

  public void pause() {
    paused = true;
    schedule();
  }

  public void resume() {
    paused = false;
    schedule();
  }

  public boolean getIsPaused() {
    return paused;
  }

  public void end() {
    if (scene != null) {
      scene.onExit();
    }
    scene = null;
    schedule();
  }

  // (Re)starts the tick when a scene runs and the director is neither paused nor stopped.
  private void schedule() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    handler.removeCallbacks(tick);
    if (scene != null && !paused && !stopped) {
      lastTick = SystemClock.uptimeMillis();
      handler.postDelayed(tick, delay());
    }
  }

  private long delay() {
    return Math.max(1, Math.round(interval * 1000));
  }

  private void tick() {
    long now = SystemClock.uptimeMillis();
    float dt = (now - lastTick) / 1000f;
    lastTick = now;
    // Posted first, so that pause() or end() called from the update cancels it.
    handler.postDelayed(tick, delay());
    // Nothing is drawn here; cocos2d renders the running scene on each frame.
    CCScheduler.sharedScheduler().tick(dt);
    CCActionManager.sharedManager().update(dt);
  }
}
