/*
 * Exercises GameDatabaseHelper under Robolectric. A fresh database must come up at the current
 * schema version with every table. A saved game must read back the same after the helper is closed
 * and fetched again: player setting, progress, park entities, trash, purchase, receipt and pending
 * items. Writes pass through DatabaseQueue, so every reopen and the teardown flush the queue
 * before closing. open() sets the context and enables the database before the helper is first
 * fetched.
 */
package com.vallalix.android.tapzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallalix.android.tapzoo.cache.CacheSetup;
import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.DatabaseToggle;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.database.Receipt;
import com.vallalix.android.tapzoo.iap.PurchaseRecord;
import com.vallalix.android.tapzoo.iap.ShopItem;
import com.vallalix.android.tapzoo.model.*;
import com.vallalix.android.tapzoo.util.AppContext;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private GameDatabaseHelper db;

  @Before
  public void open() {
    // The context, toggle and running queue must be in place before getInstance, since queued
    // writes run during the test.
    AppContext.setContext(app);
    DatabaseToggle.enable();
    DatabaseQueue.getInstance().resume();
    db = GameDatabaseHelper.getInstance(app);
  }

  // Queued writes run before the close, as the game's onDestroy does: one that met a closed
  // database would end the queue's thread, and a later flush would wait forever.
  @After
  public void close() {
    DatabaseQueue.getInstance().flush();
    GameDatabaseHelper.getExistingInstance().close();
  }

  /**
   * Flushes, closes and fetches the helper anew, so later reads come from the stored data rather
   * than from objects the test still holds.
   */
  private void reopen() {
    DatabaseQueue.getInstance().flush();
    db.close();
    db = GameDatabaseHelper.getInstance(app);
  }

  /**
   * Renders entities as name@x,y, with | after a fence's name, space-separated, for one-line
   * comparisons.
   */
  private static String show(List<? extends Entity> list) {
    return list.stream().map(e -> e.getName() + (e.isFence() ? "|" : "") + "@" + e.getPosition().x
        + "," + e.getPosition().y).collect(Collectors.joining(" "));
  }

  @Test
  public void newInstallMigratesEveryTable() throws Exception {
    // The upgrade from below the sprite-sheet version clears the sprite cache.
    File sprite = new File(app.getCacheDir(), "sprite");
    // An empty file named sprite in the cache dir must be gone after the first open, which runs
    // the migration while CacheSetup points at that dir.
    sprite.createNewFile();
    CacheSetup.setCacheDir(sprite.getParent());
    SQLiteDatabase d = db.getWritableDatabase();
    // Reset right after the open so nothing later uses this dir.
    CacheSetup.setCacheDir(null);
    assertFalse(sprite.exists());
    // The open database reports the feature's current version, so every upgrade step ran.
    assertEquals(Feature.getDatabaseVersion(), d.getVersion());
    Set<String> tables = new HashSet<>();
    // sqlite_master lists the schema; containsAll lets extra tables through.
    Cursor c = d.rawQuery("select name from sqlite_master where type = 'table'", null);
    while (c.moveToNext()) {
      tables.add(c.getString(0));
    }
    c.close();
    assertTrue(tables.toString(), tables.containsAll(List.of("players", "progress", "pending_items",
        "plants", "stats", "settings", "notifications", "park_areas", "sidewalks", "trash", "trees",
        "barriers", "purchases", "analytics_events", "crash_reports", "receipts")));
  }

  @Test
  public void savedGameReadsBackAfterReopen() {
    db.newPlayer().setSoundOn(false);
    PlayerProgress progress = db.newProgress();
    // Rewards add to the starting balances of 1000 coins and 10 stars, read back as 1005 and 13.
    progress.addReward(new Reward(5, Currency.coins));
    progress.addReward(new Reward(3, Currency.stars));
    // After advance and record the step reads back as 2 and the last event as RETURNED_HOME.
    progress.advance(TutorialEvent.TUTORIAL_OK_BUTTON_CLICKED);
    progress.record(TutorialEvent.RETURNED_HOME);
    Park park = db.loadPark();
    // The park gets a listener before entities are added; the read-back after reopen shows the
    // adds reached the database.
    park.setListener(new GridListenerImpl(null));
    // Oak comes from the registry, and 77 is read back as its last harvest time.
    park.addEntity(new Tree(AnimalRegistry.getInstance().lookup("Oak"), new Point(1, 2), 77));
    park.addEntity(new Plant("Fern", new Point(3, 4)));
    // The fence is read back in the sidewalks list, marked with |, ahead of the sidewalk.
    park.addEntity(new Fence("Rail", new Point(5, 6)));
    park.addEntity(new Sidewalk("Path", new Point(7, 8)));
    park.addEntity(new Barrier("Wall", new Point(9, 10)));
    db.saveTrash(new HarvestTarget(new Point(11, 12)));
    // The purchase is stored by token and read back with vialStars' SKU, iap_10_gold; the receipt
    // keeps the SKU string it was given.
    db.savePurchase(new PurchaseRecord(ShopItem.vialStars, "tok"));
    db.saveReceipt(new Receipt(new ReceiptKey("r1"), "iap_22_gold"));
    db.savePending(new PendingItem("animal", "Barbours Rock Mouse"));
    db.savePending(new PendingItem("decor", "Bench"));
    reopen();
    assertFalse(db.newPlayer().isSoundOn());
    progress = db.newProgress();
    assertEquals(1005, progress.getMoney());
    assertEquals(13, progress.getPremiumMoney());
    assertEquals(2, progress.getStep());
    assertTrue(progress.hasOccurred(TutorialEvent.TUTORIAL_OK_BUTTON_CLICKED));
    assertFalse(progress.hasOccurred(TutorialEvent.GORILLA_WAS_SELECTED));
    assertEquals(TutorialEvent.RETURNED_HOME, progress.getLastEvent());
    assertEquals("Oak@1,2", show(db.getTrees()));
    assertEquals(77, db.getTrees().get(0).getLastHarvestTime());
    assertEquals("Fern@3,4", show(db.getPlants()));
    assertEquals("Rail|@5,6 Path@7,8", show(db.getSidewalks()));
    assertEquals("Wall@9,10", show(db.getBarriers()));
    assertEquals("Trash@11,12", show(db.loadPark().getHarvestTargets()));
    assertEquals("iap_10_gold", db.getPurchase("tok").getSku());
    // Both lookups return null for a token or key that was never saved.
    assertNull(db.getPurchase("other"));
    assertEquals("iap_22_gold", db.findReceipt(new ReceiptKey("r1")).getSku());
    assertNull(db.findReceipt(new ReceiptKey("r2")));
    // Draining returns only the filter's type and removes those items: after the next reopen
    // animal gives none while decor still gives its one.
    List<PendingItem> owed = db.drainPendingItems(new PendingFilter("animal"));
    assertEquals("Barbours Rock Mouse", owed.get(0).getName());
    assertEquals(1, owed.size());
    // The plant is saved before its position changes, yet after reopen it sits at 20,21, so the
    // later setPosition was stored as well.
    Plant fern = db.getPlant("Fern");
    db.savePlant(fern);
    fern.setPosition(new Point(20, 21));
    reopen();
    assertEquals(0, db.drainPendingItems(new PendingFilter("animal")).size());
    assertEquals(1, db.drainPendingItems(new PendingFilter("decor")).size());
    assertEquals("Fern@20,21", show(db.getPlants()));
  }
}
