/*
 * Hosts the game and drives its lifecycle: onCreate sets up the database, game model, sound,
 * window, GL view and cocos2d director, then posts setup tasks to the main thread. resumeServer
 * asks GameStateLoader for game state, and onLoadComplete then builds the player, park, sale and
 * spawn models, starts the in-app store and posts creation of the views. The zoo scene is switched
 * in only once both loaded and viewReady are true, and a notification intent held while loading is
 * replayed at that point. Pause and resume flush the database queue, schedule or cancel animal
 * reminders, and stop or start sound and the store.
 */
package com.vallalix.android.tapzoo;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fortumo.android.Fortumo;
import com.vallalix.android.tapzoo.analytics.Analytics;
import com.vallalix.android.tapzoo.cache.CacheSetup;
import com.vallalix.android.tapzoo.dialog.AlertBuilder;
import com.vallalix.android.tapzoo.dialogs.DialogTask;
import com.vallalix.android.tapzoo.iap.GooglePlayStore;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.iap.amazon.AmazonStore;
import com.vallalix.android.tapzoo.model.Animal;
import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.notification.DelayedNotificationAlarm;
import com.vallalix.android.tapzoo.notification.NotificationAction;
import com.vallalix.android.tapzoo.server.GameState;
import com.vallalix.android.tapzoo.server.TapZooServer;
import com.vallalix.android.tapzoo.controller.HeyzapHelper;
import com.vallalix.android.tapzoo.util.Environment;
import com.vallalix.android.tapzoo.util.Logger;
import com.vallalix.android.tapzoo.database.DatabaseQueue;
import com.vallalix.android.tapzoo.database.DatabaseToggle;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.dialog.ProgressDialog;
import com.vallalix.android.tapzoo.game.ZooGrid;
import com.vallalix.android.tapzoo.game.ZooMode;
import com.vallalix.android.tapzoo.model.AppListener;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.GameModel;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.SaleModel;
import com.vallalix.android.tapzoo.model.SpawnPolicy;
import com.vallalix.android.tapzoo.model.StatsModel;
import com.vallalix.android.tapzoo.util.AppContext;
import com.vallalix.android.tapzoo.view.ZooView;
import com.vallalix.android.tapzoo.view.ZooViewParams;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectCore;

import java.io.File;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.GLResourceHelper;

/**
 * Main class (Activity) for Tap Zoo.
 */
public class ZooActivity extends FortumoActivity {

  /**
   * Set from the installed package's version name in onCreate; before that it holds a fixed marker
   * string.
   */
  public static String versionName = "unitialized";

  /**
   * Set to the newest activity in onCreate; setupCurrencySale and createCrossbreedingDialog pass
   * this static reference instead of this.
   */
  public static ZooActivity instance;

  public GameModel gameModel;

  /**
   * Controls all things HUD.
   */
  public Hud hud;

  /**
   * The current grid.
   */
  protected Park gameGrid;

  /**
   * The current player.
   */
  protected PlayerProgress player;

  protected ZooView zooView;

  ZooViewParams zooViewParams;

  private CCGLSurfaceView glView;

  protected SoundPlayer soundPlayer;

  ProgressDialog progressDialog;

  GameDatabaseHelper database;

  /**
   * Tracks if we have pre-existing saved game state.
   */
  protected boolean hasLocalState;

  Bonus currencySale;

  /**
   * Determines if it is safe to access the ZooView.
   */
  boolean loaded;

  /**
   * Tracks the loading state of the ZooView.
   */
  private boolean viewReady;

  /**
   * True from startLoading until onLoadComplete; while set, onResume skips the server message and
   * the notification intent.
   */
  private boolean resumePending;

  /**
   * Computed by detectFortumo; isFortumoEnabled also requires the build flag.
   */
  protected static boolean fortumoSupported;

  // Utility for communicating with a Tap Zoo server.
  protected GameStateLoader serverConnection;

  /**
   * Starts as a popup built with no arguments and is replaced in setupModels when the server
   * returned state; showServerMessage checks isPresent before posting.
   */
  ServerPopup serverPopup = new ServerPopup();

  /**
   * Used to schedule tasks on the main thread.
   */
  private static Handler mainHandler;

  /**
   * Built with the instance, and its onCreate and onDestroy are called from this activity's
   * matching callbacks.
   */
  private SDcardMonitor sdcardMonitor = new SDcardMonitor(this);

  public Store iapManager;

  /**
   * Notification intent held by handleNotificationIntent while the zoo is not loaded yet;
   * startScene replays it.
   */
  private Intent pendingIntent;

  private ScreenStateReceiver screenStateReceiver;

  /**
   * Set in onDestroy and cleared at the start of onCreate; read through isShutdown.
   */
  private boolean shutdown;

  /**
   * Spawn policy built from the park and player in setupModels; returned by getGameModelWrapper.
   */
  private SpawnPolicy model;

  /**
   * Runs before onCreate: binds the loader to this activity, registers it as the app context, and
   * installs UncaughtHandler as the default for threads without their own handler.
   */
  public ZooActivity() {
    super();
    serverConnection = new GameStateLoader(this);
    AppContext.setContext(this);
    Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this));
  }

  /**
   * Post to the main thread, after <code>delayMillis</code> milliseconds.
   *
   * @param r
   * @param delayMillis
   */
  public static void postToMainDelayed(Runnable r, long delayMillis) {
    getMainHandler().postDelayed(r, delayMillis);
  }

  public static void performGLTask(GLResourceHelper.GLResourceTask r) {
    GLResourceHelper.sharedHelper().perform(r);
  }

  /**
   * Schedules notifications for all animals of the registry.
   */
  final void scheduleNotifications() {
    // Runs from onPause, and onResume cancels every alarm, so these reminders are only pending
    // while the game is in the background.
    AnimalRegistry registry = AnimalRegistry.getInstance();
    for (Animal animal : registry.getAnimals()) {
      DelayedNotificationAlarm.schedule(this, animal);
    }
  }

  private void initPlayerState() {
    // Whether saved state exists; resumeServer later passes this as the second argument of
    // loadGameState.
    hasLocalState = gameModel.hasLocalState();

    if (!hasLocalState) {
      // A missing local state is recorded as an unclean shutdown.
      Analytics.getInstance().recordUncleanShutdown();
    }
    // onDestroy sets saving to true; it is cleared here for the new session.
    gameModel.setSaving(false);
  }

  private void warnLowMemory() {
    if (isLowMemory()) {
      Logger.d("lifecycle", "Informing user of low memory");
      Toast.makeText(
          ZooActivity.this,
          "Your device is low on memory and you may experience instability",
          Toast.LENGTH_LONG).show();
    }
  }

  private boolean isLowMemory() {
    ActivityManager activityManager = (ActivityManager)
        getSystemService(ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(mi);
    // Reflects the system-wide low-memory flag, not this process's own use.
    return mi.lowMemory;
  }

  final void startLoading() {
    // Marks a load as in progress so onResume defers its handling until onLoadComplete clears the
    // flag.
    resumePending = true;
    // Touch dispatch is switched off and the current view stopped before the loading task runs
    // half a second later.
    CCTouchDispatcher.sharedDispatcher().setDispatchEvents(false);
    stopZooView();
    postDelayed(new LoadingTask(this, this), 500);
  }

  final void scheduleStartup() {
    // The start task runs three seconds after this call.
    postDelayed(new DelayedStartTask(this, this), 3000);
  }

  public static boolean isFortumoEnabled() {
    // Both the build flag and the SIM result from detectFortumo must allow it.
    return Config.fortumoEnabled && fortumoSupported;
  }

  /**
   * Returns the main Handler, and setup if necessary.
   */
  synchronized public static Handler getMainHandler() {
    // Lazy creation is guarded by the class lock of this synchronized static method, so concurrent
    // callers share one handler bound to the main looper.
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  /**
   * Return true if a valid game state was returned by the server.
   */
  private boolean hasServerState() {
    // setupModels resets the loader's state at its end, so this check is meant for use before that
    // reset.
    return serverConnection.getGameState() != null;
  }

  final void showServerMessage() {
    // Posts only when the popup holds something to show.
    if (serverPopup.isPresent()) {
      post(new ServerMessageTask(this, this));
    }
  }

  private void showExitDialog() {
    AlertDialog.Builder builder = new AlertBuilder(this);
    builder.setMessage("Do you want to exit Tap Safari?");
    builder.setPositiveButton(android.R.string.yes, new ExitYesListener(this));
    builder.setNegativeButton(android.R.string.no, new ExitNoListener(this));
    builder.show();
  }

  /**
   * Create the IAP sale based on server information. If no server is present,
   * assume no sale and cache that result.
   */
  private void setupCurrencySale(GameState state) {
    // Server values win; the sale end arrives in seconds and is scaled to milliseconds, so 1500
    // becomes 1500000.
    if (hasServerState()) {
      currencySale = new Bonus(instance, state.iapSale(),
          state.iapSaleEndTS() * 1000L);
    } else if (currencySale == null) {
      currencySale = new Bonus(instance, 0, 0L);
      Logger.e("lifecycle", "Warning: setting up for no currency sale. This is a bug" +
          " outside of testing.");
    }
  }

  /**
   * Post a task to the main thread.
   *
   * @param r
   */
  public static void postToMain(Runnable r) {
    getMainHandler().post(r);
  }

  @Override
  protected double getCompletionRatio() {
    PlayerProgress current = getCurrentPlayer();
    // Count over level-0 capacity, e.g. 30 of 120 gives 0.25; the division is done in double, so a
    // zero capacity yields Infinity or NaN instead of throwing, and getCurrentPlayer must not be
    // null here.
    return (double) current.getCount() / current.getCapacity(0);
  }

  /**
   * Returns the currently selected player, or null without a HUD.
   */
  @Override
  public PlayerProgress getCurrentPlayer() {
    return getHud() == null ? null : getHud().getCurrentPlayer();
  }

  /**
   * Factory method for the ZooView. The activity should create ZooViews through
   * this method.
   */
  protected ZooView createZooView(
      Park grid, PlayerProgress pm,
      Bonus bonus, ZooMode zooMode) {
    // Every touch delegate is cleared first, so handlers attached for the previous view are no
    // longer reached.
    CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
    return new ZooView(this, grid, pm, bonus,
        gameModel, iapManager, zooMode);
  }

  protected void refreshServerTime(long timestamp) {
    // Pending notifications are flushed before the game clock is moved to the server time.
    database.flushNotifications();
    GameClock.getInstance().setServerTime(timestamp);
  }

  public void post(ActivityTask uiTask) {
    getMainHandler().post(uiTask);
  }

  public void postDelayed(ActivityTask uiTask, int delay) {
    // The delay is in milliseconds.
    getMainHandler().postDelayed(uiTask, delay);
  }

  protected void replaceZooView(ZooView newZooView) {
    Logger.d("lifecycle", "replacing zooView");
    // The old view is shut down before it is replaced; the new one takes the shared params, is
    // initialised, and gets a ZooViewReadyTask attached to its events.
    if (zooView != null) {
      zooView.shutDown();
    }
    zooView = newZooView;
    zooView.setParams(zooViewParams);
    zooView.init();
    zooView.getEvents().addListener(new ZooViewReadyTask(this, this));
  }

  protected void handleUncaughtException(Throwable e) {
    Logger.exception("uncaught exception", ":", e);
    // A crash report is sent on every build; only non-release builds then log the error again and
    // end the process.
    createServer().sendCrashReport(
        AppContext.getReportId(), e);
    if (!Config.release) {
      Logger.exception("Tap Safari", "Uncaught exception", e);
      System.exit(1);
      Logger.critical("Tap Safari", "Uncaught exception", new RuntimeException(
          "Should have exited!"));
    }
  }

  public Store getIapManager() {
    return iapManager;
  }

  protected void initTapjoy() {
    // TapJoy setup
    TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
        "YOUR_TAPJOY_APP_ID",
        "YOUR_TAPJOY_SECRET_KEY");

    TapjoyConnectCore.init(getApplicationContext());
  }

  protected void initHeyzap() {
    HeyzapHelper.startHeyzap(this);
  }

  public void resumeServer() {
    initHeyzap();
    // ResumeServerTask is the callback for the result; hasLocalState from initPlayerState is
    // passed along.
    serverConnection.loadGameState(
        new ResumeServerTask(this, this), hasLocalState);
  }

  /**
   * Sets up the models and the IAP store, then triggers creation of the Views.
   */
  public void onLoadComplete() {
    // Clears the flag set by startLoading, so later onResume calls handle messages and intents
    // directly; the models must exist before the store starts and before the posted task builds
    // views.
    resumePending = false;

    setupModels();

    startIap();

    post(new LoadCompleteTask(this));
  }

  /**
   * Runs after the zoo view is done loading.
   */
  void finishSetup() {
    // The new view is frozen and paused, marked ready, and then shown only if loaded is also true.
    freezeZooView();
    pauseZooView();
    viewReady = true;
    startIfReady();
  }

  /**
   * Switches to the main view and begins the game if all critical resources are
   * accessible.
   */
  void startIfReady() {
    if (isViewReady()) {
      switchScenes();
      startScene();
    }
  }

  /**
   * Runs after switching to the main scene.
   * Resumes any pending notification intents.
   */
  void startScene() {
    // The player is refreshed before the scene-start listener is attached, then any intent
    // deferred while loading is replayed.
    player.refresh();
    getZooView().getEvents().addListener(new SceneStartTask(this, this));
    if (pendingIntent != null) {
      handleNotificationIntent(pendingIntent);
    }
  }

  /**
   * If we have been notified from Notification Manager, open an appropriate
   * dialog.
   */
  protected void handleNotificationIntent(Intent intent) {
    // Handle notification intent if applicable
    if (intent == null) {
      Logger.d("lifecycle", "No notification intent to handle");
      return;
    }

    final String action = intent.getAction();
    Logger.d("lifecycle", "Notified with action: " + action);
    Logger.d("lifecycle", "Notified with intent: " + intent.toString());

    // Before the zoo is loaded, the intent is stored and replayed once from startScene.
    if (isLoaded()) {
      // The held intent is cleared; each matching action below opens its dialog, and an action
      // matching none of them is dropped.
      pendingIntent = null;
      if (NotificationAction.BREEDING_FINISHED_ACTION.getName().equals(action)) {
        Logger.d("lifecycle", "Attempting to open Nursery Dialog");
        createNurseryDialog().run();
      }
      if (NotificationAction.CROSSBREEDING_FINISHED_ACTION.getName().equals(action)) {
        Logger.d("lifecycle", "Attempting to open Crossbreeding Dialog");
        // The nest index defaults to 0 when the extra is absent.
        int nestIndex = intent.getIntExtra("NEST_INDEX", 0);
        createCrossbreedingDialog(nestIndex).run();
      }
      if (NotificationAction.LTO_EXPIRING_ACTION.getName().equals(action)) {
        Logger.d("lifecycle", "Attempting to open LTO Dialog");
        String animalName = intent.getStringExtra("animalName");
        AnimalRegistry registry = AnimalRegistry.getInstance();
        // The animal is looked up by its name extra and handed to a dialog task that is posted
        // rather than run right away.
        Animal animal = registry.getAnimal(animalName);
        post(new LtoDialogTask(this, this, animal));
      }
    } else {
      Logger.d("lifecycle", "Rescheduling handle notification events");
      // Kept until startScene replays it.
      pendingIntent = intent;
    }

    // Clears the activity intent so a later onResume does not handle the same notification again.
    setIntent(null);
  }

  /**
   * Initialize the player model.
   */
  protected void setupModels(GameState gs) {
    // The player comes from the database with its listeners registered; the offer is applied only
    // when the server returned state.
    player = createPlayerModel();
    player.setPark(getGridModel());
    player.setSaleModel(getSaleModel());

    if (hasServerState()) {
      player.setOffer(gs.getOfferCoins(), gs.getOfferStars());
    }
  }

  public void pauseZooView() {
    zooViewParams.pause();
  }

  public void resumeZooView() {
    zooViewParams.resume();
  }

  public void stopZooView() {
    zooViewParams.stop();
  }

  public void freezeZooView() {
    zooViewParams.freeze();
  }

  /**
   * Releases the current view state and starts loading the neighbor.
   */
  public void showNeighbor() {
    // The view is paused, pending database writes are flushed, the HUD is released and the current
    // view's actions are handed to both models; then every cocos2d action and touch delegate is
    // cleared before the neighbor load runs as a task.
    pauseZooView();

    DatabaseQueue.getInstance().flush();

    hud.release();

    player.setSession(getZooViewActions());
    gameModel.setSession(getZooViewActions());

    CCActionManager.sharedManager().removeAllActions();
    CCTouchDispatcher.sharedDispatcher().removeAllDelegates();

    Logger.d("lifecycle", "begin of showNeighbor at: " + System.currentTimeMillis());

    NeighborTask neighborTask = new NeighborTask(this);
    neighborTask.execute();
  }

  public void reloadZooView() {
    // Same teardown as showNeighbor without the database flush; the models, view and HUD are then
    // rebuilt in place, and the scene is switched after ReloadViewTask is attached.
    pauseZooView();

    hud.release();

    player.setSession(getZooViewActions());
    gameModel.setSession(getZooViewActions());

    CCActionManager.sharedManager().removeAllActions();
    CCTouchDispatcher.sharedDispatcher().removeAllDelegates();

    setupModels();
    replaceZooView(createZooView(gameGrid, player, currencySale,
        ZooMode.MULTI));
    hud = createHud();

    zooView.getEvents().addListener(new ReloadViewTask(this, this));
    getZooView().switchScene();

  }

  public ZooView getZooView() {
    return zooView;
  }

  public Hud getHud() {
    return hud;
  }

  public SoundPlayer getSoundPlayer() {
    return soundPlayer;
  }

  public GameModel getGameModel() {
    return gameModel;
  }

  public Bonus getCurrencySale() {
    return currencySale;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public boolean isViewReady() {
    // True only when both the load and the view setup have finished.
    return loaded && viewReady;
  }

  public DialogTask createNurseryDialog() {
    return new NurseryDialogTask(this, this);
  }

  protected TapZooServer createServer() {
    return new TapZooServer();
  }

  public void showHelp() {
    HeyzapHelper.checkinHeyzap(this);
  }

  protected void checkSimOperator() {
    new SimCheckTask(this).execute();
  }

  protected void detectFortumo() {
    if (Config.fortumoEnabled) {
      TelephonyManager tm = (TelephonyManager)
          getSystemService(TELEPHONY_SERVICE);
      // No telephony service, a US SIM or the build flag being off each disable support; otherwise
      // the operator check decides.
      if (tm == null) {
        fortumoSupported = false;
      } else if ("us".equals(tm.getSimCountryIso())) {
        fortumoSupported = false;
      } else {
        fortumoSupported = Fortumo.isSupportedOperator(this);
      }
    } else {
      fortumoSupported = false;
    }
  }

  void switchScenes() {
    Logger.d("lifecycle", "running switching scenes");
    getZooView().switchScene();
  }

  /**
   * Establish the database connection and load the game model.
   */
  public void setupDatabase() {
    Logger.d("lifecycle", "setting up database");
    // The shared helper is opened, the write queue resumed and database access enabled before the
    // game model is read from it.
    database = GameDatabaseHelper.getInstance(getApplicationContext());
    DatabaseQueue.getInstance().resume();
    DatabaseToggle.enable();
    gameModel = loadGameModel();

    if (Config.testMode) {
      gameModel.setTestMode(true);
    }
  }

  GameModel loadGameModel() {
    return database.newPlayer();
  }

  /**
   * Initialize all models. Does not initialize any Views.
   */
  public void setupModels() {
    Logger.d("lifecycle", "setting up models");

    // Read once here; every hasServerState check below sees this same state.
    GameState gs = serverConnection.getGameState();

    if (hasServerState()) {
      Logger.d("lifecycle", "game loaded from server");
      // Server time arrives in seconds and is scaled to milliseconds before it reaches the clock.
      refreshServerTime(gs.getServerTimeInSecs() * 1000L);
    }

    // Order matters: the player is built before the park, the sale reads the server state, and the
    // spawn policy needs both park and player.
    setupModels(gs);

    createGameGrid();

    // Setup the currency sale.
    setupCurrencySale(gs);

    model = createModelWrapper();

    if (hasServerState()) {
      serverPopup = new ServerPopup(gs.getServerMessageForUser(),
          gs.getAlertTwoButtonURLMessage(),
          gs.getAlertTwoButtonURLTitle(),
          gs.getAlertTwoButtonURLURL());
    }
    // Done last, since every hasServerState check above reads this state.
    serverConnection.resetGameState();

  }

  /**
   * Overridable to supply alternate implementations of a game model wrapper.
   */
  protected SpawnPolicy createModelWrapper() {
    return new SpawnPolicy(gameGrid, player);
  }

  public void showServerMessageTask() {
    new ServerPopupTask(this).execute();
  }

  public void createZooViewFresh() {
    // A fresh params object, unlike replaceZooView, which keeps the current one; this path does
    // not call init or attach a ready listener.
    zooViewParams = new ZooViewParams();
    Logger.d("lifecycle", "setting up a new zooView");
    zooView = createZooView(gameGrid, player, currencySale,
        ZooMode.MULTI);
    getZooView().setParams(zooViewParams);
    getZooView().switchScene();
  }

  /**
   * Sets up and schedules the Scene that we will eventually run.
   */
  protected void setupDirector() {
    // Binds the director to the GL view made in setupWindow, so setupWindow must run first, as
    // onCreate does.
    CCDirector.sharedDirector().attachInView(glView);
    CCDirector.sharedDirector().setDeviceOrientation(2);

    // Throttled to 60 FPS.
    CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

    CCDirector.sharedDirector().setClearColor(0.925F, 0.78F, 0.431F, 1.0F);


    CCDirector.sharedDirector().setDisplayFPS(Config.showFps());
    // Starts from an empty scene, replacing one that is already running instead of starting a
    // second.
    if (CCDirector.sharedDirector().getRunningScene() != null) {
      CCDirector.sharedDirector().replaceScene(CCScene.node());
    } else {
      CCDirector.sharedDirector().runWithScene(CCScene.node());
    }
  }

  public Hud createHud() {
    // The HUD is also stored in the field, so callers may ignore the return value.
    hud = new Hud(this, iapManager, gameModel, currencySale);
    hud.attach(this);
    return hud;
  }

  public void startIap() {
    iapManager = createIapManager();
    iapManager.start();
  }

  protected Store createIapManager() {
    if (Config.useGooglePlay) {
      return new GooglePlayStore(this);
    } else {
      return new AmazonStore(this);
    }
  }

  protected void initSoundPlayer() {
    // Created only once; later calls keep the first player and the game model it was set up with.
    if (soundPlayer == null) {
      soundPlayer = new SoundPlayer(getApplicationContext());
      soundPlayer.setup(gameModel);
    }
  }

  protected SaleModel getSaleModel() {
    return database.newSettings();
  }

  StatsModel getGridModel() {
    return database.newStats();
  }

  /**
   * Creates the player model and registers its listeners.
   *
   * @return the new player model
   */
  PlayerProgress createPlayerModel() {
    // Two listeners are each registered and added to the player, the record listener before the
    // sale listener.
    PlayerProgress player = database.newProgress();
    AppListener listener;
    listener= new PlayerRecordListener(this, player);
    listener.register();
    player.addListener(listener);
    listener= new PlayerSaleListener(this, player);
    listener.register();
    player.addListener(listener);
    return player;
  }

  /**
   * Setup the GameGrid model.
   */
  void createGameGrid() {
    gameGrid = createGameGridModel();
    // The park reports its changes back to this activity through GridListenerImpl.
    gameGrid.setListener(new GridListenerImpl(this));
  }

  protected Park createGameGridModel() {
    return database.loadPark();
  }

  /**
   * Sets up the window parameters.
   */
  protected void setupWindow() {
    // Must come before setContentView in createGLView, since Android requires window features to
    // be requested first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Full screen
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Force screen to not turn off
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    createGLView();

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

  }

  protected void createGLView() {
    glView = new CCGLSurfaceView(this);
    setContentView(glView);
  }

  public Session getZooViewEvents() {
    return getZooView().getEvents();
  }

  public ZooActions getZooViewActions() {
    return getZooView().getActions();
  }

  public SpawnPolicy getGameModelWrapper() {
    return model;
  }

  public ZooGrid getZooViewGrid() {
    return getZooView().getGrid();
  }

  /**
   * If server sent us an alert to display, display it.
   *
   * @param s
   */
  public void showAlertIfNeeded(GameState s) {
    // Only when server alerts are enabled in the config; the alert runs later on the main thread.
    if (Config.serverAlerts) {
      post(new AlertTask(this, s));
    }
  }

  public DialogTask createCrossbreedingDialog(int nestIndex) {
    return new CrossbreedingDialogTask(this, instance, nestIndex);
  }

  public Park getGameGrid() {
    return gameGrid;
  }

  public PlayerProgress getPlayer() {
    return player;
  }

  public boolean isShutdown() {
    return shutdown;
  }

  @Override
  public void onBackPressed() {
    // Back closes the topmost open item in the order menu, help, dialog, and otherwise asks to
    // exit; with no view it does nothing.
    if (getZooView() != null) {
      if (getZooView().isMenuOpen()) {
        getZooView().closeMenu();
      } else if (getZooView().isHelpOpen()) {
        getZooView().closeHelp();
      } else if (getZooView().isDialogOpen()) {
        getZooView().closeDialog();
      } else {
        showExitDialog();
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape is requested again after any configuration change.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Reset first so isShutdown and isLoaded read false throughout creation.
    shutdown = false;
    loaded = false;

    Logger.d("lifecycle", "running onCreate");

    super.onCreate(savedInstanceState);

    warnLowMemory();

    // The GL resource reload hooks are set before the director is attached.
    GLResourceHelper.sharedHelper().setPreReloadResourcesRunnable(
        new PreReloadTask(this));
    GLResourceHelper.sharedHelper().setPostReloadResourcesRunnable(
        new PostReloadTask(this));

    // Setup versionName
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing entry for this app's own package is treated as fatal.
      throw new RuntimeException(e);
    }

    instance = this;

    if (!Config.release) {
      File cacheDirectory = new File(getExternalCacheDir(), "dconCache");
      cacheDirectory.mkdir();
      CacheSetup.setCacheDir(cacheDirectory.getAbsolutePath());
    }

    // Setup singletons and contextual classes
    Environment.setContext(this);
    Analytics.getInstance().setContext(this);
    sdcardMonitor.onCreate();

    // Posted from the main thread, so PostMainInit runs only after onCreate returns.
    postToMain(new PostMainInit(this));

    // The database and game model must exist before initPlayerState and initSoundPlayer read
    // gameModel.
    setupDatabase();

    initPlayerState();

    initSoundPlayer();

    // sets up a receiver to handle screen on/off events
    screenStateReceiver = new ScreenStateReceiver(this);

    // Creates the GL view that setupDirector attaches to.
    setupWindow();

    setupDirector();

    post(new SetupTask(this));

    // Called on the UI thread, so runOnUiThread runs UiThreadTask at once, before PostMainInit and
    // SetupTask.
    runOnUiThread(new UiThreadTask(this));

    if (Config.fortumoEnabled) {
      checkSimOperator();
    }
  }

  @Override
  public void onDestroy() {
    shutdown = true;

    Logger.d("lifecycle", "running onDestroy");

    if (soundPlayer != null) {
      soundPlayer.pause();
      soundPlayer.cleanup();
    }

    if (screenStateReceiver != null) {
      unregisterReceiver(screenStateReceiver);
    }

    sdcardMonitor.onDestroy();

    if (gameModel != null) {
      // Sets saving to true, which initPlayerState clears again on the next creation.
      gameModel.setSaving(true);
    }

    if (hud != null) {
      hud.release();
    }

    // The director is ended before the database queue shuts down and the helper closes; a failure
    // while closing is logged, not rethrown.
    CCDirector.sharedDirector().end();

    DatabaseQueue.getInstance().shutdown();
    try {
      GameDatabaseHelper.getInstance(this).close();
    } catch (Exception e) {
      Logger.exception("lifecycle", "while closing Database", e);
    }

    super.onDestroy();
    Logger.e("lifecycle", "exiting from onDestroy");

    if (!Config.release) {
      // Non-release builds run the exit task 100 ms after destruction.
      Handler h = new Handler();
      h.postDelayed(new DelayedExitTask(this), 100L);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The search key is consumed without action.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      // The search key is swallowed.
      return true;
    }
    // Menu toggles the HUD menu only when a HUD exists; otherwise the default handling applies.
    if (keyCode == KeyEvent.KEYCODE_MENU && hud != null) {
      hud.toggleMenu();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    Logger.d("lifecycle", "running onPause");

    if (hud != null) {
      hud.onPause();
    }

    if (soundPlayer != null) {
      soundPlayer.pause();
    }

    // Pending writes are flushed and animal reminders scheduled before rendering pauses and the
    // store stops.
    DatabaseQueue.getInstance().flush();
    scheduleNotifications();
    ScreenStateReceiver.screenOn = false;
    CCDirector.sharedDirector().onPause();

    if (iapManager != null) {
      iapManager.stop();
    }

    super.onPause();
  }

  @Override
  public void onResume() {
    Logger.d("lifecycle", "running onResume");
    warnLowMemory();

    // Cancels the reminders scheduled in onPause, since the game is back in the foreground.
    DelayedNotificationAlarm.cancelAll(this);

    CCDirector.sharedDirector().onResume();

    // While a load is pending, neither the server message nor the activity intent is handled here.
    if (!resumePending) {
      Logger.d("lifecycle", "gameState already loaded");
      showServerMessageTask();
      handleNotificationIntent(getIntent());
    }

    if (player != null) {
      player.refresh();
    }

    ScreenStateReceiver.screenOn = true;
    // Sound restarts only if the receiver recorded that the screen was on.
    if (ScreenStateReceiver.wasScreenOn) {
      if (soundPlayer != null) {
        soundPlayer.start();
      }
    }

    if (iapManager != null) {
      iapManager.start();
    }

    refreshPaymentStatus();

    super.onResume();
  }

}
