/*
 * Robolectric tests of the zoo screen on an 800 by 480 dp display. Each test starts a GameHarness
 * from an empty JSON state and drives the activity through taps, key events and intents. It then
 * checks the HUD, the menu and the latest alert dialog. StartupTest.message turns a dialog into
 * its text, so dialogs are compared by what they say. tearDown resets the test-menu flag and stops
 * the game, so every test must create game first.
 */
package com.vallalix.android.tapzoo;

import static com.vallalix.android.tapzoo.GameHarness.idle;
import static com.vallalix.android.tapzoo.GameHarness.tap;
import static com.vallalix.android.tapzoo.GameHarness.waitFor;
import static com.vallalix.android.tapzoo.StartupTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;

import com.vallalix.android.tapzoo.dialogs.ConnectionErrorDialog;
import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.notification.NotificationAction;
import com.vallalix.android.tapzoo.view.ZooView;

import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class ScreenTest {
  /**
   * One shared MENU key-down event, passed to onKeyDown each time the menu is toggled.
   */
  private static final KeyEvent MENU = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
  private GameHarness game;

  @After
  public void tearDown() {
    // Clears the global flag that testMenuWithoutTestDialog sets, so later tests run without the
    // test menu.
    com.vallalix.android.tapzoo.Config.SHOW_TEST_MENU = false;
    game.stop();
  }

  private ZooActivity start() throws Exception {
    game = new GameHarness("{}");
    return game.start();
  }

  /**
   * Returns the message of the most recent alert dialog, or null if none has been shown.
   */
  private static String latest() {
    return message(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void testMenuWithoutTestDialog() throws Exception {
    com.vallalix.android.tapzoo.Config.SHOW_TEST_MENU = true;
    ZooActivity a = start();
    // With no test dialog available, tapping the icon shows an error alert and still counts as an
    // open dialog.
    tap(a.getHud().testMenuIcon);
    assertEquals("Error during test menu creation", latest());
    assertTrue(a.getZooView().isDialogOpen());
  }

  @Test
  public void menuKeyAndCategories() throws Exception {
    ZooActivity a = start();
    ZooMenu m = a.getZooView().getMenu();
    CCSprite[] items = {m.staffItem, m.supportStructureItem, m.treesItem, m.decorationsItem,
        m.landItem, m.wallsItem, m.riversItem, m.sidewalksItem};
    String[] names = {"Staff", "Support Structures", "Trees", "Decorations", "Land", "Walls",
        "Rivers", "Sidewalks"};
    // Tapping the first category by itself leaves the title bar hidden. Only after MENU opens the
    // menu does each category tap set its title.
    tap(items[0]);
    assertFalse(a.getHud().titleBar.getVisible());
    assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, MENU));
    assertTrue(m.isOpen());
    for (int i = 0; i < items.length; i++) {
      tap(items[i]);
      assertEquals(names[i], a.getHud().titleLabel.getString());
    }
    a.onKeyDown(KeyEvent.KEYCODE_MENU, MENU);
    assertFalse(m.isOpen());
    assertFalse(a.getHud().titleBar.getVisible());
  }

  @Test
  public void backKeyClosesMenuHelpDialogThenAsksToExit() throws Exception {
    ZooActivity a = start();
    ZooView v = a.getZooView();
    // Each back press closes one layer: first the menu, then help, then the dialog opened from the
    // star sprite, and last it shows an exit prompt.
    new ShowHelpRunnable(a.getHud()).run();
    a.onKeyDown(KeyEvent.KEYCODE_MENU, MENU);
    a.onBackPressed();
    assertFalse(v.isMenuOpen());
    assertTrue(v.isHelpOpen());
    a.onBackPressed();
    assertFalse(v.isHelpOpen());
    tap(a.getHud().getStarSprite());
    assertTrue(v.isDialogOpen());
    a.onBackPressed();
    assertFalse(v.isDialogOpen());
    a.onBackPressed();
    AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to exit Tap Safari?", message(exit));
    // Declining the prompt dismisses it and keeps the activity running. Confirming a second prompt
    // finishes the activity.
    exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(10);
    assertFalse(exit.isShowing() || a.isFinishing());
    a.onBackPressed();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(10);
    assertTrue(a.isFinishing());
  }

  @Test
  public void notifications() throws Exception {
    game = new GameHarness("{}");
    // Launches from a crossbreeding notification carrying nest index 3. The activity is not loaded
    // yet, so the alert naming nest 3 appears only once the HUD exists.
    ZooActivity a = game.launch(new Intent(NotificationAction.CROSSBREEDING_FINISHED_ACTION
        .getName()).putExtra("NEST_INDEX", 3));
    assertFalse(a.isLoaded());
    waitFor(() -> a.getHud() != null);
    idle(10);
    assertEquals("Crossbreeding in nest 3 has finished.", latest());
    AlarmManager am = a.getSystemService(AlarmManager.class);
    // Pausing schedules one alarm per registered animal. Firing the first alarm posts a
    // notification, and its content intent is fed back as the activity's intent.
    game.controller.pause();
    List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
    assertEquals(AnimalRegistry.getInstance().getAnimals().size(), alarms.size());
    alarms.get(0).operation.send();
    idle(10);
    String animal = shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("animalName");
    a.setIntent(shadowOf(shadowOf(a.getSystemService(NotificationManager.class))
        .getAllNotifications().get(0).contentIntent).getSavedIntent());
    // Resuming cancels every alarm and shows the offer for the animal named in the fired alarm's
    // intent.
    game.controller.resume();
    idle(10);
    assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    assertEquals(animal + " is on offer for a limited time only.", latest());
    game.controller.pause();
    // A breeding intent set while paused is handled on resume, with no idle needed before the
    // check.
    a.setIntent(new Intent(NotificationAction.BREEDING_FINISHED_ACTION.getName()));
    game.controller.resume();
    assertEquals("Breeding in the nursery has finished.", latest());
  }

  @Test
  public void neighbor() throws Exception {
    ZooActivity a = start();
    Hud home = a.getHud();
    // A neighbor answer shows its message in a dialog and detaches the home HUD. The positive
    // button then opens the URL from the answer.
    game.server.setNeighbor(
        "{\"alert_title\":\"Bob\",\"alert_message\":\"Visit Bob\",\"alert_url\":\"http://x/bob\"}");
    a.showNeighbor();
    waitFor(() -> "Visit Bob".equals(latest()));
    assertNull(home.getParent());
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(10);
    assertEquals("http://x/bob", shadowOf(a).getNextStartedActivity().getDataString());
    // A null neighbor answer leads to a connection error dialog instead.
    game.server.setNeighbor(null);
    a.showNeighbor();
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ConnectionErrorDialog);
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }
}
