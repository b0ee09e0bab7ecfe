/*
 * Runs the game on a fixed screen and checks the HUD it builds. It covers the coin, star,
 * experience and grade labels with the progress bar width, the speaker toggle and saved sound
 * setting, and the sale badge with its blinking sparkle. It also covers the message bar, the icon
 * slot and the reload action. Each test starts a fresh harness with a chosen sale and an empty
 * server message, then moves time with idle and input with tap.
 */
package com.vallalix.android.tapzoo;

import static com.vallalix.android.tapzoo.GameHarness.field;
import static com.vallalix.android.tapzoo.GameHarness.idle;
import static com.vallalix.android.tapzoo.GameHarness.tap;
import static org.junit.Assert.*;

import android.media.MediaPlayer;

import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class HudTest {
  private GameHarness game;
  private ZooActivity activity;
  private Hud hud;

  @After
  public void tearDown() {
    game.stop();
  }

  private void start(int sale, long seconds) throws Exception {
    // The welcome message is removed so no message is showing at start.
    game = new GameHarness(GameHarness.state(sale, seconds).replace("Welcome back!", ""));
    activity = game.start();
    hud = activity.getHud();
  }

  // The game has no experience source yet: set it and report a player change.
  private void gain(long exp) throws Exception {
    PlayerProgress p = activity.getPlayer();
    field(PlayerProgress.class, "experience").set(p, exp);
    // Each call adds five stars, so stars read 15, 20 and 25 through the test.
    p.addReward(new Reward(5, Currency.stars));
    idle(0);
  }

  /**
   * Coins, stars, exp/next-grade, grade and bar width, separated by spaces.
   */
  private String shown() {
    return hud.coinsLabel.getString() + " " + hud.starsLabel.getString() + " "
        + hud.expLabel.getString() + " " + hud.gradeLabel.getString() + " "
        + hud.progressBar.getContentSize().width;
  }

  @Test
  public void stats() throws Exception {
    start(0, 0);
    assertEquals("1,000 10 0/100 1 0.0", shown());
    gain(50);
    // 50 of 100 fills half of a 120-wide bar, giving 60.
    assertEquals("1,000 15 50/100 1 60.0", shown());
    assertFalse(activity.getZooView().isHelpOpen());
    gain(150);
    // At 150 the grade is 2 with the next mark at 250; 150/250 = 0.6 of 120 gives 72.
    assertEquals("1,000 20 150/250 2 72.0", shown());
    // The help opens about 3 s after the grade-up: still closed at 2.9 s, open by 3.1 s.
    idle(2900);
    assertFalse(activity.getZooView().isHelpOpen());
    idle(200);
    assertTrue(activity.getZooView().isHelpOpen());
    activity.getZooView().closeHelp();
    activity.getPlayer().addReward(new Reward(100000000, Currency.coins));
    gain(20000);
    // At 20000 experience the grade is 10, shown as MAX with the full 120 bar; large numbers get
    // comma grouping.
    assertEquals("100,001,000 25 20,000/MAX 10 120.0", shown());
    assertTrue(activity.getZooView().isHelpOpen());
  }

  @Test
  public void sound() throws Exception {
    start(0, 0);
    // The private player field of SoundPlayer holds the music MediaPlayer.
    MediaPlayer music = (MediaPlayer) field(SoundPlayer.class, "player").get(activity.getSoundPlayer());
    assertTrue(hud.speakerOn.getVisible() && !hud.speakerOff.getVisible() && music.isPlaying());
    tap(hud.speakerOn);
    assertTrue(!hud.speakerOn.getVisible() && hud.speakerOff.getVisible() && !music.isPlaying());
    // The sound setting is written through the queue, so it is flushed before being read back.
    DatabaseQueue.getInstance().flush();
    assertFalse(GameDatabaseHelper.getExistingInstance().newPlayer().isSoundOn());
    tap(hud.speakerOff);
    assertTrue(hud.speakerOn.getVisible() && music.isPlaying());
  }

  @Test
  public void sale() throws Exception {
    start(50, 8);
    // A 50% sale for 8 s shows badge and sparkle at once; the sparkle is hidden at 1 s and back by
    // 4 s.
    assertTrue(hud.saleBadge.getVisible() && hud.sparkleSprite.getVisible());
    idle(1000);
    assertFalse(hud.sparkleSprite.getVisible());
    idle(3000);
    assertTrue(hud.sparkleSprite.getVisible());
    // The game clock runs on real time: move it to the sale's end.
    GameClock.getInstance().setServerTime(System.currentTimeMillis() + 9000);
    // Moving 9 s ahead passes the 8 s end; the badge hides on the HUD's own update, so the test
    // waits for it.
    GameHarness.waitFor(() -> !hud.saleBadge.getVisible());
    assertFalse(hud.saleBadge.getVisible() || hud.sparkleSprite.getVisible());
    // For 4 s after the end the sparkle stays hidden, so its blinking stopped as well.
    for (int i = 0; i < 40; i++) {
      idle(100);
      assertFalse(hud.sparkleSprite.getVisible());
    }
  }

  @Test
  public void messages() throws Exception {
    start(0, 0);
    hud.showMessage("Hello");
    assertEquals("Hello", hud.messageLabel.getString());
    idle(500);
    // The bar is fully shown at y 0 after half a second and slid down by its height by 6 s.
    assertEquals(0f, hud.messageBar.getPosition().y, 0);
    idle(5500);
    assertEquals(-Hud.BAR_HEIGHT, hud.messageBar.getPosition().y, 0);
    // showIcon puts the sprite as the slot's first child, and getOrLoadIcon returns that same
    // sprite for the same path.
    assertSame(hud.showIcon("UIElements/2x_star.png"), hud.iconSlot.getChildren().get(0));
    assertSame(hud.iconSlot.getChildren().get(0), hud.getOrLoadIcon("UIElements/2x_star.png"));
    int[] taps = {0};
    hud.setCallback(() -> taps[0]++);
    tap(hud.iconSlot);
    assertEquals(1, taps[0]);
    // useReloadAction takes over the tap: the count stays at 1 and a new HUD replaces this one.
    hud.useReloadAction(activity);
    tap(hud.iconSlot);
    GameHarness.waitFor(() -> activity.getHud() != hud);
    assertEquals(1, taps[0]);
    assertNotSame(hud, activity.getHud());
    // reloadZooView brought the home zoo back: the new HUD in the running scene, which runs.
    assertSame(CCDirector.sharedDirector().getRunningScene(), activity.getHud().getParent());
    assertFalse(CCDirector.sharedDirector().getIsPaused());
  }
}
