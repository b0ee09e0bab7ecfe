/*
 * Robolectric tests of the activity life cycle. They cover loading from the game server, the retry
 * alert when the server fails, pause, resume and destroy, exiting early, and system broadcasts. A
 * cocos2d scheduler callback counts ticks, so a test can see whether the game loop runs while
 * paused. tearDown unschedules it, resets the screen-on flag and the store choice, and stops the
 * harness. message() is shared with other tests for reading an alert's text.
 */
package com.vallalix.android.tapzoo;

import static com.vallalix.android.tapzoo.GameHarness.field;
import static com.vallalix.android.tapzoo.GameHarness.idle;
import static com.vallalix.android.tapzoo.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;

import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.iap.amazon.AmazonStore;
import com.vallalix.android.tapzoo.screen.ParkScreen;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2d.actions.CCScheduler;
import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  private GameHarness game;
  /**
   * Counts scheduler updates once counter is scheduled. A test compares it before and after idling
   * to see whether the loop ran.
   */
  private final AtomicInteger ticks = new AtomicInteger();
  private final UpdateCallback counter = d -> ticks.incrementAndGet();

  @After
  public void tearDown() {
    CCScheduler.sharedScheduler().unscheduleUpdate(counter);
    // This flag is static and outlives the test, and the screen-off broadcast may change it.
    ScreenStateReceiver.wasScreenOn = true;
    Config.useGooglePlay = false;
    game.stop();
  }

  @Test
  public void startReachesTheZooScreen() throws Exception {
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity a = game.start();
    assertTrue(a.isLoaded());
    // Loading must have requested the game state from the server.
    assertTrue(game.server.getRequests().stream().anyMatch(r -> r.path.startsWith("/gamestate?")));
    assertTrue(GameDatabaseHelper.getExistingInstance().getWritableDatabase().isOpen());
    assertTrue(a.getIapManager() instanceof AmazonStore && a.getIapManager().isStarted());
    assertTrue(a.getZooViewGrid().getScreen() instanceof ParkScreen);
    assertEquals(a.getZooView().getScene(), CCDirector.sharedDirector().getRunningScene());
    assertEquals(a.getZooView().getScene(), a.getHud().getParent());
    assertEquals("1,000", a.getHud().coinsLabel.getString());
    assertTrue(CCTouchDispatcher.sharedDispatcher().getDispatchEvents());
    assertFalse(CCDirector.sharedDirector().getIsPaused());
    assertTrue(a.getGameGrid().getAnimalCount() > 0);
    // The welcome alert is not showing right after start. It appears after three seconds of
    // idling.
    assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    idle(3000);
    assertEquals("Welcome back!", message(ShadowAlertDialog.getLatestAlertDialog()));
  }

  @Test
  public void retryLoadsOnceTheServerAnswers() throws Exception {
    // A null state means the load fails and a retry alert appears. Giving the server a state and
    // pressing Retry then loads the game with no dialog left showing.
    game = new GameHarness(null);
    game.launch(null);
    AlertDialog retry = alert();
    assertEquals("Retry", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    game.server.setGameState(GameHarness.state(0, 0));
    retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> game.activity.getHud() != null);
    assertTrue(game.activity.isLoaded());
    assertFalse(game.activity.isFinishing());
    assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
  }

  @Test
  public void cancellingTheRetryFinishes() throws Exception {
    game = new GameHarness(null);
    // With the server stopped, cancelling the alert finishes the activity without loading it.
    game.server.stop();
    game.launch(null);
    alert().cancel();
    idle(10);
    assertTrue(game.activity.isFinishing());
    assertFalse(game.activity.isLoaded());
  }

  @Test
  public void pauseResumeDestroy() throws Exception {
    Config.useGooglePlay = true;
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity a = game.start();
    // Reads the private player field by reflection to check whether music is playing.
    MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, "player").get(a.getSoundPlayer());
    assertTrue(music.isPlaying());
    CCScheduler.sharedScheduler().scheduleUpdate(counter, 0, false);
    AtomicBoolean written = new AtomicBoolean();
    // A slow database task is posted just before pause. written is already true when pause
    // returns, so pause waits for the queue.
    DatabaseQueue.getInstance().post(() -> {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
      }
      written.set(true);
    });
    game.controller.pause();
    assertTrue(written.get());
    assertFalse(music.isPlaying());
    assertFalse(a.getIapManager().isStarted());
    // While paused, the tick count stays the same over 200 ms of idling. After resume it grows
    // again.
    int n = ticks.get();
    idle(200);
    assertEquals(n, ticks.get());
    game.controller.resume();
    idle(200);
    assertTrue(ticks.get() > n);
    assertTrue(music.isPlaying());
    assertTrue(a.getIapManager().isStarted());
    // The database handle is taken before shutdown so it can be checked as closed afterwards.
    SQLiteDatabase db = GameDatabaseHelper.getExistingInstance().getWritableDatabase();
    Hud hud = a.getHud();
    // After full shutdown and three seconds of idling: the database is closed, the HUD and scene
    // are detached, the player is released, and neither receiver is still registered.
    game.controller.pause().stop().destroy();
    idle(3000);
    assertTrue(a.isShutdown());
    assertFalse(db.isOpen());
    assertNull(hud.getParent());
    assertNull(CCDirector.sharedDirector().getRunningScene());
    assertNull(field(SoundPlayer.class, "player").get(a.getSoundPlayer()));
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
        .noneMatch(w -> w.getBroadcastReceiver() instanceof ScreenStateReceiver
            || w.getBroadcastReceiver() instanceof SDcardMonitor));
  }

  @Test
  public void exitBeforeTheLoadStopsCleanly() throws Exception {
    // Makes AsyncTask background work run inline on the calling thread.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity a = game.launch(null);
    a.onBackPressed();
    // Confirming exit before the game loads, then shutting down, must leave the server with no
    // request at all.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(10);
    assertTrue(a.isFinishing());
    game.controller.pause().stop().destroy();
    idle(1000);
    assertTrue(game.server.getRequests().isEmpty());
  }

  @Test
  public void lowMemoryScreenAndSdCard() throws Exception {
    game = new GameHarness(GameHarness.state(0, 0));
    ZooActivity a = game.start();
    MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, "player").get(a.getSoundPlayer());
    ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
    low.lowMemory = true;
    // Reports low memory and then turns the screen off. Music stops, and a pause/resume shows the
    // low-memory toast and keeps music off. Turning the screen back on and cycling again restarts
    // it.
    shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
    a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    idle(10);
    assertFalse(music.isPlaying());
    game.controller.pause().resume();
    assertTrue(ShadowToast.getTextOfLatestToast().contains("low on memory"));
    assertFalse(music.isPlaying());
    a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    idle(10);
    game.controller.pause().resume();
    assertTrue(music.isPlaying());
    // Unmounting the SD card shows a toast about it.
    a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
    idle(10);
    assertTrue(ShadowToast.getTextOfLatestToast().contains("SD card"));
  }

  /** Waits for the "Cannot connect to server" alert. */
  private static AlertDialog alert() {
    // Waits until the latest alert has this message, then requires it to be showing.
    waitFor(() -> "Cannot connect to server".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    return d;
  }

  /**
   * Returns null for no dialog. Otherwise the message goes through String.valueOf, so a missing
   * message becomes the text "null".
   */
  static String message(AlertDialog d) {
    return d == null ? null : String.valueOf(shadowOf(d).getMessage());
  }
}
