/*
 * Robolectric tests of the park model. Each test seeds the game database through
 * GameDatabaseHelper, boots a GameHarness from GameHarness.state(0, 0) and reads the resulting
 * Park. Time moves by pushing the game clock's server time ahead and then idling the harness, so
 * scheduled ticks run. The tests cover trash piles appearing and being reloaded, the spawner
 * filling the park from pending items, and how often placed animals are updated. The shared
 * harness field lets start() and tearDown() stop whatever game is still running.
 */
package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.KeyEvent;

import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.DatabaseToggle;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.model.AnimalSpawn;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.HarvestTarget;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.PendingFilter;
import com.vallalix.android.tapzoo.model.PendingItem;
import com.vallalix.android.tapzoo.model.PlacedAnimal;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParkTest {
  /**
   * Only one game runs at a time, because start() and tearDown() stop this harness before it is
   * replaced or dropped.
   */
  private GameHarness game;

  @After
  public void tearDown() {
    if (game != null) {
      game.stop();
    }
  }

  /**
   * Sets the app context before the helper singleton is fetched, and enables the toggle and
   * resumes the queue on every call. This way each helper use gets the same prepared database,
   * whether or not a game is running.
   */
  private static GameDatabaseHelper db() {
    AppContext.setContext(RuntimeEnvironment.getApplication());
    DatabaseToggle.enable();
    DatabaseQueue.getInstance().resume();
    return GameDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
  }

  /**
   * Takes alternating column names and values, and stores each value as its String.valueOf text,
   * so insert("t", "x", 5) puts "5" in column x. An odd-length argument list throws on kv[i + 1].
   */
  private static void insert(String table, Object... kv) {
    ContentValues cv = new ContentValues();
    for (int i = 0; i < kv.length; i += 2) {
      cv.put((String) kv[i], String.valueOf(kv[i + 1]));
    }
    db().getWritableDatabase().insert(table, null, cv);
  }

  /**
   * Stops any earlier game and boots a new one, so the Park reloads whatever the database holds at
   * this moment.
   */
  private Park start() throws Exception {
    if (game != null) {
      game.stop();
    }
    game = new GameHarness(GameHarness.state(0, 0));
    return game.start().getGameGrid();
  }

  /**
   * Moves the clock forward and then idles one second so the scheduler ticks and reacts. later(0)
   * only gives that one tick.
   */
  private static void later(int minutes) {
    GameClock clock = GameClock.getInstance();
    // The multiplication by 60000L is done in long, so a large minute count does not overflow int.
    clock.setServerTime(clock.getTime() + minutes * 60000L);
    GameHarness.idle(1000);
  }

  /**
   * Writes each pile as "x,y " in park order, so two strings match only when the piles sit on the
   * same cells in the same order.
   */
  private static String trash(Park park) {
    StringBuilder s = new StringBuilder();
    for (HarvestTarget t : park.getHarvestTargets()) {
      s.append(t.getPosition().x).append(',').append(t.getPosition().y).append(' ');
    }
    return s.toString();
  }

  private void menuKey() {
    // Sends a MENU key-down straight to the activity, which opens or closes the menu.
    game.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
  }

  @Test
  public void autoHarvest() throws Exception {
    Park park = start();
    // With the stored progress untouched, an hour of play leaves no piles at all.
    later(60);
    assertEquals(0, park.getHarvestTargets().size());
    game.stop();
    ContentValues cv = new ContentValues();
    cv.put("experience", 250);
    // Experience is raised in the stored progress row while the game is stopped, so the next start
    // loads it. From then on piles appear: 4 at start and 7 after seven minutes.
    db().getWritableDatabase().update("progress", cv, null, null);
    park = start();
    assertEquals(4, park.getHarvestTargets().size());
    later(7);
    assertEquals(7, park.getHarvestTargets().size());
    // While the menu is open, thirty minutes add no pile. Closing it and ticking once brings the
    // count to ten.
    menuKey();
    later(30);
    assertEquals(7, park.getHarvestTargets().size());
    menuKey();
    later(0);
    assertEquals(10, park.getHarvestTargets().size());
    String placed = trash(park);
    game.stop();
    // Stored piles off the grid or on another pile stay out of the park.
    insert("trash", "name", "Trash", "x_position", 52, "y_position", 5);
    // This row copies the first placed pile: split(",")[0] gives its x and split("[, ]")[1] gives
    // its y.
    insert("trash", "name", "Trash", "x_position", placed.split(",")[0], "y_position", placed.split("[, ]")[1]);
    assertEquals(placed, trash(start()));
    // Both rejected rows stay in the table, so ten placed piles plus two stored ones gives twelve.
    assertEquals(12, db().getTrash().size());
  }

  @Test
  public void spawnFillsToTheAreaTarget() throws Exception {
    // Two extra 30 by 30 areas plus the pending Zebra lead the spawner to fill the park to
    // thirteen animals.
    insert("park_areas", "width", 30, "height", 30);
    insert("park_areas", "width", 30, "height", 30);
    db().savePending(new PendingItem("animal", "Zebra"));
    // Flushes the queue so the pending item is written before the game reads it.
    DatabaseQueue.getInstance().flush();
    Park park = start();
    List<String> names = new ArrayList<String>();
    for (AnimalSpawn a : park.getAnimalSpawns()) {
      assertFalse(a.getAnimal().isPremium());
      assertTrue(park.canAdd(a));
      names.add(a.getName());
    }
    assertEquals(13, names.size());
    assertTrue(names.containsAll(List.of("Barbours Rock Mouse", "Zebra", "Giraffe")));
  }

  @Test
  public void spawnTopsUpAndPlacesBundles() throws Exception {
    // A pile on every third cell each way leaves room for five animals in the top-left row.
    for (int x = 2; x < 52; x += 3) {
      for (int y = 2; y < 52; y += 3) {
        // On the first row, piles are left out for x = 2, 5, 8, 11 and 14, which keeps that
        // top-left strip free.
        if (y > 2 || x > 14) {
          insert("trash", "name", "Trash", "x_position", x, "y_position", y);
        }
      }
    }
    db().savePending(new PendingItem("animal", "White Tiger"));
    db().savePending(new PendingItem("animal", "Zebra"));
    db().savePending(new PendingItem("tree", "Palm Tree"));
    DatabaseQueue.getInstance().flush();
    Park park = start();
    // The bundle and the top-up find no free place and stay out.
    assertEquals(5, park.getAnimalCount());
    assertNull(park.findAnimal(AnimalRegistry.getInstance().getByName("White Tiger")));
    // Idles past ten seconds for another spawner round, and the count still stays at five.
    GameHarness.idle(10500);
    assertEquals(5, park.getAnimalCount());
    DatabaseQueue.getInstance().flush();
    // Both pending animals are drained even though neither was placed, while the tree item is
    // still waiting.
    assertTrue(db().drainPendingItems(new PendingFilter("animal")).isEmpty());
    assertEquals(1, db().drainPendingItems(new PendingFilter("tree")).size());
  }

  @Test
  public void updaterEverySixteenthTick() throws Exception {
    Park park = start();
    // A one-element array lets the anonymous subclass count calls from its update override.
    int[] updates = {0};
    // Not an AnimalSpawn, which the spawner updates too.
    PlacedAnimal mouse = new PlacedAnimal(AnimalRegistry.getInstance().getAnimal("Barbours Rock Mouse"),
        new Point(0, 0)) {
      @Override
      public void update() {
        updates[0]++;
        super.update();
      }
    };
    park.addEntity(mouse);
    // With one unit of time left, the first update finishes growing, and the isGrowing check
    // confirms it.
    mouse.setTimeLeft(1);
    // Moving the clock makes the next tick update.
    GameClock.getInstance().setServerTime(GameClock.getInstance().getTime() + 2000);
    GameHarness.idle(1000);
    assertEquals(1, updates[0]);
    assertFalse(mouse.isGrowing());
    // Fifteen more seconds bring no second update, and one more second brings it, so updates come
    // sixteen seconds apart here.
    GameHarness.idle(15000);
    assertEquals(1, updates[0]);
    GameHarness.idle(1000);
    assertEquals(2, updates[0]);
    // Once the HUD is released, sixteen more seconds bring no update.
    game.activity.getHud().release();
    GameHarness.idle(16000);
    assertEquals(2, updates[0]);
  }
}
