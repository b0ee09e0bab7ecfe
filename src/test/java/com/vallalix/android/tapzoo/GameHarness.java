package com.vallalix.android.tapzoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallalix.android.tapzoo.stub.GameServerStub;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
    server = new GameServerStub(stateJson, stateJson);
    server.start();
    System.setProperty("tapzoo.server", server.getUrl());
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  /** A game state whose sale of the given percent ends the given seconds from now. */
  public static String state(int salePercent, long saleSeconds) {
    long now = System.currentTimeMillis() / 1000;
    return "{\"server_time\":" + now + ",\"iap_sale\":" + salePercent + ",\"iap_sale_end\":"
        + (now + saleSeconds) + ",\"server_message\":\"Welcome back!\"}";
  }

  public ZooActivity start() {
    launch(null);
    waitFor(() -> activity.getHud() != null);
    return activity;
  }

  /** Creates and resumes the activity with the given intent (null: the launcher's), not waiting. */
  public ZooActivity launch(Intent intent) {
    controller = Robolectric.buildActivity(ZooActivity.class, intent).setup();
    return activity = controller.get();
  }

  /** Idles the main looper (and lets worker threads run) until the condition holds, at most 20 s. */
  public static void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      idle(50);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  public static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Destroys the activity (which closes the database) and stops the server. */
  public void stop() {
    if (controller != null && !activity.isShutdown()) {
      controller.pause().stop().destroy();
    }
    server.stop();
  }
}
