/*
 * Holds one process-wide helper that owns every game table and hands out loaded model objects. The
 * constructor registers each table in a fixed list, and onCreate and onUpgrade walk that list once
 * per schema version, so creating a database and upgrading one use the same migration steps. Most
 * loaders build an object from its table and then register that table's change listener on it, and
 * the entity save methods register one as well. getInstance needs a context the first time it is
 * called, and close drops the instance so the next call opens a new helper.
 */
package com.vallalix.android.tapzoo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vallalix.android.tapzoo.Config;
import com.vallalix.android.tapzoo.Feature;
import com.vallalix.android.tapzoo.analytics.AnalyticsEvent;
import com.vallalix.android.tapzoo.dcon.DConCache;
import com.vallalix.android.tapzoo.iap.PurchaseRecord;
import com.vallalix.android.tapzoo.model.CrashReport;
import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.Fence;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Barrier;
import com.vallalix.android.tapzoo.model.HarvestTarget;
import com.vallalix.android.tapzoo.model.Item;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.PendingFilter;
import com.vallalix.android.tapzoo.model.PendingItem;
import com.vallalix.android.tapzoo.model.Plant;
import com.vallalix.android.tapzoo.model.Player;
import com.vallalix.android.tapzoo.model.ReceiptKey;
import com.vallalix.android.tapzoo.model.Settings;
import com.vallalix.android.tapzoo.model.Sidewalk;
import com.vallalix.android.tapzoo.model.Stats;
import com.vallalix.android.tapzoo.model.Tree;
import com.vallalix.android.tapzoo.sqlite.BaseDatabaseHelper;
import com.vallalix.android.tapzoo.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages save game and player level save data
 *
 */
public class GameDatabaseHelper extends BaseDatabaseHelper{
    private static final String TAG = GameDatabaseHelper.class.getSimpleName();
    /**
     * Null until the first getInstance call with a context, and null again after close or
     * clearInstance.
     */
    private static GameDatabaseHelper gameDatabaseInstance;

    public static int defaultVersion() { return Feature.getDatabaseVersion(); }

    /**
     * Target schema version; onUpgrade sets it to the new version once all migrations have run.
     */
    private int version;
    /**
     * Tables in registration order. Within one version step, migrate is called on them in this
     * order, so an earlier table migrates before a later one.
     */
    private List<SchemaTable> tables = new ArrayList<SchemaTable>();
    private PlayerTable playerTable;
    private ProgressTable progressTable;
    private PendingTable pendingTable;
    private PlantTable plantTable;
    private StatsTable statsTable;
    private SettingsTable settingsTable;
    private NotificationTable notificationTable;
    private SaveTable saveTable;
    private SidewalkTable sidewalkTable;
    private TrashTable trashTable;
    private TreeTable treeTable;
    private BarrierTable barrierTable;
    private PurchaseTable purchaseTable;
    private AnalyticsEventTable analyticsTable;
    private CrashReportTable crashTable;
    private ReceiptTable receiptTable;

    protected GameDatabaseHelper(Context context) {
        this(context, defaultVersion());
    }

    /**
     * The version argument lets a caller open the database at a version other than the Feature
     * default. The same value goes to the base helper and is what onCreate migrates up to.
     */
    GameDatabaseHelper(Context context, int version) {
        super(context, version);
        this.version = version;
        playerTable = new PlayerTable(this);
        tables.add(playerTable);
        progressTable = new ProgressTable(this);
        tables.add(progressTable);
        pendingTable = new PendingTable(this);
        tables.add(pendingTable);
        plantTable = new PlantTable(this);
        tables.add(plantTable);
        statsTable = new StatsTable(this);
        tables.add(statsTable);
        settingsTable = new SettingsTable(this);
        tables.add(settingsTable);
        notificationTable = new NotificationTable(this);
        tables.add(notificationTable);
        saveTable = new SaveTable(this);
        tables.add(saveTable);
        sidewalkTable = new SidewalkTable(this);
        tables.add(sidewalkTable);
        trashTable = new TrashTable(this);
        tables.add(trashTable);
        treeTable = new TreeTable(this);
        tables.add(treeTable);
        barrierTable = new BarrierTable(this);
        tables.add(barrierTable);
        purchaseTable = new PurchaseTable(this);
        tables.add(purchaseTable);
        analyticsTable = new AnalyticsEventTable(this);
        tables.add(analyticsTable);
        crashTable = new CrashReportTable(this);
        tables.add(crashTable);
        receiptTable = new ReceiptTable(this);
        tables.add(receiptTable);
    }

    public static void clearInstance() {
        gameDatabaseInstance = null;
    }
    public static GameDatabaseHelper getInstance(Context c){
        // Once an instance exists the context is ignored, even if a different one is passed.
        if (gameDatabaseInstance == null) {
            if (c == null) {
                throw new NullPointerException("context is null");
            }

            gameDatabaseInstance = new GameDatabaseHelper(c);
        }
        return gameDatabaseInstance;
    }

    public static String getDatabasePath(Context context) {
        // In test mode a relative fixture path is returned instead of the app's data directory.
        if (Config.TEST_MODE) {
            return "fixtures/databases/" + "sample-database-in.db";
        }else {
            return "/data/data/" + context.getPackageName() +
                    "/databases/" + "gameState";
        }
    }

    /**
     * If no instance exists yet, this throws NullPointerException, because the context passed
     * along is null.
     */
    public static GameDatabaseHelper getExistingInstance() {
        return getInstance(null);
    }

    @Override
    public void close() {
        // Clearing after closing makes the next getInstance build a fresh helper instead of
        // returning this closed one.
        super.close();
        clearInstance();
    }

    public void flushNotifications() {
        notificationTable.flush();
    }

    /**
     * The loaded progress gets the table's change listener, which ties it to its table. The stats,
     * player and settings loaders below follow the same pattern.
     */
    public PlayerProgress newProgress() {
        PlayerProgress progress = (PlayerProgress)progressTable.loadInstance();
        progressTable.addChangeListener(progress);
        return progress;
    }

    public void insertCrashReport(String message, String versionId) {
        crashTable.insertReport(message, versionId);
    }

    public CrashReport newCrashReport() {
        // Unlike the other loaders, this one attaches no change listener to the report.
        return (CrashReport)crashTable.loadInstance();
    }

    public Stats newStats() {
        Stats stats = (Stats)statsTable.loadInstance();
        statsTable.addChangeListener(stats);
        return stats;
    }

    public Player newPlayer() {
        Player player = (Player)playerTable.loadInstance();
        playerTable.addChangeListener(player);
        return player;
    }

    public Settings newSettings() {
        Settings settings = (Settings)settingsTable.loadInstance();
        settingsTable.addChangeListener(settings);
        return settings;
    }

    /**
     * Each entity kind is read from its own table, added to the park, and given that table's
     * change listener. The park gets its own listener only after every entity is added and it has
     * been marked loaded.
     */
    public Park loadPark() {
        Park park = (Park)saveTable.loadInstance();
        for (Plant plant : getPlants()) {
            park.addEntity(plant);
            plantTable.addChangeListener(plant);
        }
        for (Sidewalk s : getSidewalks()) {
            park.addEntity(s);
            sidewalkTable.addChangeListener(s);
        }
        for (Barrier b : getBarriers()) {
            park.addEntity(b);
            barrierTable.addChangeListener(b);
        }
        for (Tree t : getTrees()) {
            park.addEntity(t);
            treeTable.addChangeListener(t);
        }
        for (HarvestTarget trash : getTrash()) {
            // Trash the park refuses is not added and gets no listener. It is handed to the trash
            // table's persist instead.
            if (park.canAdd(trash)) {
                park.addEntity(trash);
                trashTable.addChangeListener(trash);
            }
            else {
                trashTable.persist(trash);
            }
        }

        park.setLoaded(true);
        saveTable.addChangeListener(park);
        return park;
    }
    public void deleteAnalyticsEvents(List<AnalyticsEvent> events) {
        analyticsTable.deleteEvents(events);
    }

    public void addAnalyticsEvent(String eventData) {
        analyticsTable.save(new AnalyticsEvent(eventData));
    }

    /**
     * Returns the pending items matching the filter and saves each of them again.
     * @return List<PendingItem>
     */
    public List<PendingItem> drainPendingItems(PendingFilter filter) {
        List<PendingItem> pendingItems = pendingTable.findMatching(filter);
        for (PendingItem pendingItem : pendingItems) {
            pendingTable.save(pendingItem);
        }
        return pendingItems;
    }

    // -- Pending methods -----------------------------------------------------------------
    public void savePending(PendingItem pendingItem) {
        pendingTable.save(pendingItem);
    }

    // -- Notification methods ------------------------------------------------------------------
    public void saveNotification(GameClock gameClock) {
        notificationTable.saveNotification(gameClock);
    }

    // -- Purchase methods ------------------------------------------------------------------
    public PurchaseRecord getPurchase(String productId) {
        return purchaseTable.findPurchase(productId);
    }

    public void savePurchase(PurchaseRecord record) {
        purchaseTable.storePurchase(record);
    }

    // -- Receipt methods ------------------------------------------------------------------
    public Receipt findReceipt(ReceiptKey key) {
        return receiptTable.findReceipt(key);
    }

    public void saveReceipt(Receipt receipt) {
        receiptTable.save(receipt);
    }

    // -- Plant methods ------------------------------------------------------------------

    public Plant getPlant(String plantName) {
        return plantTable.findByName(plantName);
    }

    /**
     * Saving also registers the table's change listener, so an entity created outside loadPark is
     * tied to its table as well. The trash, tree, sidewalk and barrier save methods do the same.
     */
    public void savePlant(Plant plant) {
        plantTable.save(plant);
        plantTable.addChangeListener(plant);
    }

    /**
     * Persist the plant
     */
    private void persistPlant(Plant plant) {
        plantTable.persist(plant);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d("databaseMigration", "TapZooDatabaseHelper.onCreate called");
        // Starting from version 0 runs every migration from 1 up to version, so a new database is
        // built by the same steps as an upgraded one.
        onUpgrade(db, 0, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("databaseMigration", "TapZooDatabaseHelper.onUpgrade: oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // Run each of the migrations in order
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            Logger.d("migration", "Running migration #" + i);
            for (SchemaTable table : tables) {
                table.migrate(db, i);
            }
        }
        // Clearing the DCon cache is best effort: any failure is logged and the upgrade still
        // completes. It is cleared when the upgrade starts below the sprite-sheet version.
        try {
            // If the feature's version were 20, an upgrade from 19, or a fresh create from 0,
            // would clear the cache, while an upgrade from 20 would not.
            if (Feature.CLEAR_DCON_AFTER_SPRITE_SHEETS.getVersion() > oldVersion
                    && Feature.CLEAR_DCON_AFTER_SPRITE_SHEETS.enabled) {
                Logger.d("DCon", "Clearing dcon cache after upgrading to sprite sheets.");
                DConCache.getInstance().clear();
            }
        } catch (Throwable t) {
            Logger.error(TAG, "Could not clear DCon cache.", t);
        }
        this.version = newVersion;
    }

    public List<Plant> getPlants(){
        return plantTable.getAllPlants();
    }

    public List<Tree> getTrees(){
        return treeTable.getAllTrees();
    }
    private void persistTree(Tree tree) {
        treeTable.persist(tree);
    }

    public List<HarvestTarget> getTrash() {
        return trashTable.getAllTrash();
    }

    public void saveTrash(HarvestTarget trash) {
        trashTable.save(trash);
        trashTable.addChangeListener(trash);
    }

    public void saveTree(Tree tree) {
        treeTable.save(tree);
        treeTable.addChangeListener(tree);
    }

    public void saveSidewalk(Fence sidewalk) {
        sidewalkTable.save(sidewalk);
        sidewalkTable.addChangeListener(sidewalk);
    }
    private void persistSidewalk(Sidewalk sidewalk) {
        sidewalkTable.persist(sidewalk);
    }
    public List<Sidewalk> getSidewalks() {
        return sidewalkTable.getAllSidewalks();
    }

    public void saveItem(Item sidewalk) {
        sidewalkTable.save(sidewalk);
        sidewalkTable.addChangeListener(sidewalk);
    }
    public List<Barrier> getBarriers() {
        return barrierTable.getAllBarriers();
    }

    public void saveBarrier(Barrier barrier) {
        barrierTable.save(barrier);
        barrierTable.addChangeListener(barrier);
    }

    /**
     * The checks run in this order, so a plant goes to the plant table even if it also matches a
     * later check. Fences and sidewalks both go to the sidewalk table, and an entity that matches
     * none of the checks is not written.
     */
    public void saveEntity(Entity entity) {
        if (entity.isPlant()) {
            persistPlant((Plant)entity);
        }
        else if (entity.isFence() || entity.isSidewalk()) {
            persistSidewalk((Sidewalk)entity);
        }
        else if (entity instanceof Barrier) {
            // Save off the barriers
            persistBarrier((Barrier)entity);
        }
        else if (entity instanceof Tree) {
            // Save off the tree
            persistTree((Tree)entity);
        }

    }

    private void persistBarrier(Barrier barrier) {
        barrierTable.persist(barrier);
    }
    public List<AnalyticsEvent> getAnalyticsEvents() {
        return analyticsTable.getAllEvents();
    }
}
