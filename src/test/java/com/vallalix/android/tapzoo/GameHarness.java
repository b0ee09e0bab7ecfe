/*
 * Runs the whole game for end-to-end tests. The constructor starts a GameServerStub and sets the
 * tapzoo.server property to its URL; start builds ZooActivity and idles until it has a HUD, and
 * stop destroys the activity and stops the server. Static helpers advance Robolectric's main
 * looper, send taps through the cocos2d touch dispatcher and open private fields by reflection.
 * Construct, then start or launch, then stop; stop skips the activity when launch never ran.
 */
package com.vallalix.android.tapzoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;

import com.vallalix.android.tapzoo.stub.GameServerStub;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as its host does: the game-server stand-in on loopback, ZooActivity built under
 * Robolectric, and the main looper idled until the zoo screen is up.
 */
public class GameHarness {
  public final GameServerStub server;
  public ActivityController<ZooActivity> controller;
  public ZooActivity activity;

  public GameHarness(String stateJson) throws Exception {
    // The same state JSON is passed for both of the stub's state arguments.
    server = new GameServerStub(stateJson, stateJson);
    server.start();
    // Set before launch so the game built afterwards reads the stub's address.
    System.setProperty("tapzoo.server", server.getUrl());
    // An hour of music: each end of the looping track doubles the shadow player's queued messages.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
  }

  /** A game state whose sale of the given percent ends the given seconds from now. */
  public static String state(int salePercent, long saleSeconds) {
    // Times are whole seconds, as in server_time; state(50, 8) at now = 1000 gives iap_sale_end
    // 1008.
    long now = System.currentTimeMillis() / 1000;
    return "{\"server_time\":" + now + ",\"iap_sale\":" + salePercent + ",\"iap_sale_end\":"
        + (now + saleSeconds) + ",\"server_message\":\"Welcome back!\"}";
  }

  public ZooActivity start() {
    launch(null);
    // The HUD exists only once the zoo screen is built, so a non-null HUD marks start-up as done.
    waitFor(() -> activity.getHud() != null);
    return activity;
  }

  /** Creates and resumes the activity with the given intent (null: the launcher's), not waiting. */
  public ZooActivity launch(Intent intent) {
    // setup() takes the activity through create, start, resume and visible in one call.
    controller = Robolectric.buildActivity(ZooActivity.class, intent).setup();
    return activity = controller.get();
  }

  /**
   * Idles the main looper (and lets worker threads run) until the condition holds: at most 400 steps
   * of 50 ms taken while no AsyncTask runs, so slow background work does not use them up, and 120 s.
   */
  public static void waitFor(BooleanSupplier condition) {
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    long end = System.nanoTime() + 120_000_000_000L;
    // i counts only quiet steps, those taken while no AsyncTask pool thread is active; the loop
    // ends after 400 of them (20 s of looper time), at the 120 s wall-clock limit, or when the
    // condition holds, and it never fails, leaving the check to the caller.
    for (int i = 0; i < 400 && !condition.getAsBoolean() && System.nanoTime() < end; ) {
      i += pool.getActiveCount() == 0 ? 1 : 0;
      idle(50);
      try {
        // The real sleep gives worker threads wall-clock time between looper advances.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Taps the middle of a node whose parent layer sits at the origin, unscaled. */
  public static void tap(CCNode node) {
    CGRect b = node.getBoundingBox();
    // Cocos2d counts y upward while touches count it from the top, so the box's middle is flipped
    // against the window height.
    touch(b.origin.x + b.size.width / 2,
        CCDirector.sharedDirector().winSize().height - b.origin.y - b.size.height / 2);
  }

  /** A touch down and up at the point, y counted from the top. */
  public static void touch(float x, float y) {
    MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    CCTouchDispatcher.sharedDispatcher().touchesBegan(e);
    CCTouchDispatcher.sharedDispatcher().touchesEnded(e);
    // Runs what the touch posted to the main looper before returning.
    idle(0);
  }

  /**
   * Looks only at fields declared by c itself, not its superclasses, and makes them accessible.
   */
  static Field field(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  /** Destroys the activity (which closes the database) and stops the server. */
  public void stop() {
    // isShutdown keeps an activity the test already shut down from being destroyed twice.
    if (controller != null && !activity.isShutdown()) {
      controller.pause().stop().destroy();
    }
    server.stop();
  }
}
