/*
 * Builds and drives the HUD layer. It holds a status panel with coins, stars, experience, level
 * and a progress bar, plus star, sale, speaker, test-menu and icon-slot buttons, and two black
 * bars for messages and titles. The constructor creates every node, registers tap callbacks with a
 * Session and subscribes to the game model and the sale bonus. attach then joins the zoo scene,
 * binds the player through setGameState and starts the park controllers, and release undoes that.
 * Level and sound notifications come back through updateLevel and refreshSoundIcon, and stats are
 * redrawn in a GL task that calls updateStats.
 */
package com.vallalix.android.tapzoo;

import android.view.MotionEvent;

import com.vallalix.android.tapzoo.controller.AnimalSpawner;
import com.vallalix.android.tapzoo.controller.AutoHarvester;
import com.vallalix.android.tapzoo.controller.ParkUpdater;
import com.vallalix.android.tapzoo.controller.TutorialController;
import com.vallalix.android.tapzoo.graphics.NameTag;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.GameModel;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.GameStateListener;
import com.vallalix.android.tapzoo.model.LevelTable;
import com.vallalix.android.tapzoo.model.SoundListener;
import com.vallalix.android.tapzoo.util.NumberFormatter;
import com.vallalix.android.tapzoo.util.SpriteFactory;

import java.util.HashMap;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * HUD layer with the status panel, icons and message bars.
 */
public class Hud extends CCLayer
implements SoundListener, GameStateListener {
  /**
   * Routes taps on registered sprites to their Runnables. ccTouchesBegan and ccTouchesEnded only
   * hand a touch to it when the touch is not on the status panel.
   */
  public Session touchHandler;
  public CCSprite testMenuIcon;
  ZooActivity activity;
  /**
   * Level last seen by updateLevel; a level-up dialog is posted only when the player's level
   * differs from this value.
   */
  private int level;

  /**
   * One repeating action instance shared by showSparkles and stopSparkles, so stopping it by
   * reference ends the loop that was started earlier.
   */
  private CCAction sparkleAction;

  public CCSprite sparkleSprite;
  /**
   * Visible only while currencySale is active; tapping it runs the same dialogAction as the star
   * sprite.
   */
  public CCSprite saleBadge;

  CCBitmapFontAtlas starsLabel;
  CCBitmapFontAtlas coinsLabel;
  CCBitmapFontAtlas expLabel;
  CCBitmapFontAtlas gradeLabel;
  CCBitmapFontAtlas gradeValue;
  CCBitmapFontAtlas levelTitle;
  CCBitmapFontAtlas gradeTitle;

  // Fields for message bar
  CCColorLayer messageBar;
  CCColorLayer titleBar;
  CCBitmapFontAtlas messageLabel;
  CCBitmapFontAtlas titleLabel;

  CCColorLayer progressBar;

  CCSprite speakerOn;
  CCSprite speakerOff;
  CCSprite statusPanel;

  /**
   * Created at the end of the constructor at a point just below the status panel's scaled height;
   * hideFrame hides it.
   */
  protected HudFrame frame;

  /**
   * Icon slot in the bottom-right corner.
   */
  CCSprite iconSlot;

  /**
   * Star button opens the sale dialog.
   */
  CCSprite starSprite;

  /**
   * Tap action for iconSlot set by setCallback; useReloadAction removes this one before adding the
   * reload action.
   */
  protected Runnable callback;

  private CGSize winSize;

  /**
   * Sale bonus that decides badge and sparkle visibility; SaleChangeListener calls
   * updateSaleVisibility whenever it reports a change.
   */
  private Bonus currencySale;
  /**
   * Icon sprites keyed by image path, filled by getOrLoadIcon so each image is loaded once.
   */
  public HashMap<String, CCSprite> iconCache;

  /**
   * Player progress bound by setGameState and null until then, so updateStats and updateLevel
   * depend on that call having happened. SaleDialogTask also reads it when it builds its dialog.
   */
  PlayerProgress gameState;
  final GameModel gameModel;

  /**
   * After scaling, the three font sizes are 13.5, 16.5 and 19.5.
   */
  static final float FONT_SIZE_SMALL = scale(9f);
  static final float FONT_SIZE_MEDIUM = scale(11f);
  static final float FONT_SIZE_LARGE = scale(13f);

  /**
   * These are offsets in pixels from the status panel's top-left corner. Each is multiplied by 1.5
   * through scale and then truncated toward zero, so scale(-27) gives -40.5, which is stored as
   * -40.
   */
  static final int BOTTOM_LABEL_Y = (int) scale(-12);
  static final int LABEL_OFFSET_Y = (int) scale(-12);
  static final int SMALL_LABEL_Y = (int) scale(-24);
  static final int CURRENCY_LABEL_Y = (int) scale(-18);
  static final int COINS_LABEL_X = (int) scale(87);
  static final int STARS_LABEL_X = (int) scale(210);
  static final int GRADE_LABEL_X = (int) scale(382);
  static final int EXP_LABEL_X = (int) scale(320);
  static final int PROGRESS_X = (int) scale(280);
  static final int PROGRESS_Y = (int) scale(-27);
  static final int PROGRESS_WIDTH = (int) scale(80);
  static final int PROGRESS_HEIGHT = (int) scale(6);
  /**
   * After scaling, both bars are 600 wide and 60 high.
   */
  static final int MESSAGE_BAR_WIDTH = (int) scale(400);
  static final int BAR_HEIGHT = (int) scale(40);

  /**
   * dialogAction is the Runnable that opens the sale dialog. It is run when
   * the user taps the star icon or the sale badge.
   */
  private Runnable dialogAction;

  // The park controllers, running from attach to release.
  private AnimalSpawner spawner;
  private AutoHarvester harvester;
  private ParkUpdater updater;
  private TutorialController tutorialController;

  /**
   * The init calls run in this order for a reason: createLabel positions labels from statusPanel,
   * placeIcon needs touchHandler, and createSaleBadge needs currencySale. gameModel is assigned
   * before refreshSoundIcon reads it.
   */
  public Hud(final ZooActivity activity, final Store store,
      final GameModel gameModel,
      Bonus currencySale) {
    this.activity = activity;
    this.currencySale = currencySale;
    touchHandler = new Session(this);
    winSize = CCDirector.sharedDirector().winSize();
    iconCache = new HashMap<String, CCSprite>();
    initStatusPanel();
    initLabels();
    initStarSprite();
    initNeighborIcon();
    initTestMenuIcon();
    initSpeakerButtons();
    initMessageBar();
    initTitleBar();
    dialogAction = new SaleDialogTask(this, activity, currencySale, store);
    touchHandler.addTarget(starSprite, dialogAction);
    touchHandler.addTarget(testMenuIcon,
        new TestMenuTask(this, activity));
    // Registers this layer with the shared touch dispatcher at priority 1; release removes it
    // again.
    CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(
        this, 1, true);
    this.gameModel = gameModel;
    gameModel.addListener(this);
    refreshSoundIcon();

    CGPoint point = CGPoint.make(0, 0);
    point.x = point.x + 2f;
    // y is the screen top minus the status panel's height at its 0.75 scale, minus a 2 pixel gap.
    // For a texture 100 pixels tall on a screen 480 high, that is 480 - 75 - 2 = 403.
    point.y = winSize.height - 0.75f * statusPanel.getTextureRect().size.getHeight() - 2f;
    frame = new HudFrame(activity, this, point);

    // The badge goes 3 pixels right of and 70 pixels below the frame point.
    createSaleBadge(CGPoint.ccpAdd(point, CGPoint.make(3f, -70f)));
    touchHandler.addTarget(saleBadge, dialogAction);

    // From here on, every change to the sale bonus re-runs updateSaleVisibility.
    currencySale.addListener(new SaleChangeListener(this));
  }

  /**
   * Puts the layer in the zoo view's scene and starts the park controllers. The tutorial reads
   * activity.getHud(), so the activity must hold this HUD already.
   */
  public void attach(ZooActivity activity) {
    activity.getZooView().getScene().addChild(this, 1);
    // Binding the player here also caches its level and schedules the first stats redraw.
    setGameState(activity.getPlayer());
    spawner = new AnimalSpawner(activity.getGameGrid(), activity.getZooViewEvents(),
        activity.getPlayer(), activity.getGameModelWrapper());
    spawner.start();
    harvester = new AutoHarvester(activity);
    harvester.start();
    updater = new ParkUpdater();
    updater.setPark(activity.getGameGrid());
    updater.start();
    tutorialController = new TutorialController(activity);
    tutorialController.start();
  }

  /**
   * Stops the controllers and takes the layer and its touch delegate out; a second call does
   * nothing.
   */
  public void release() {
    // spawner doubles as the attached flag, because it is set only in attach and cleared below;
    // release called before attach therefore also returns at once.
    if (spawner == null) {
      return;
    }
    spawner.stop();
    harvester.stop();
    updater.stop();
    tutorialController.stop();
    // Only spawner is cleared; the other controller fields keep their references until the next
    // attach replaces them.
    spawner = null;
    removeSelf();
    CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
  }

  /**
   * Stops only the sparkle loop; the controllers and touch registration are left as they are.
   */
  public void onPause() {
    stopSparkles();
  }

  public void toggleMenu() {
    if (activity.getZooView().isMenuOpen()) {
      activity.getZooView().closeMenu();
    } else {
      activity.getZooView().openMenu();
    }
  }

  /**
   * getCurrentPlayer, getGameState and getTutorialState all return the same gameState field.
   */
  public PlayerProgress getCurrentPlayer() {
    return gameState;
  }

  public PlayerProgress getGameState() {
    return gameState;
  }

  public PlayerProgress getTutorialState() {
    return gameState;
  }

  public TutorialController getTutorialController() {
    return tutorialController;
  }

  /**
   * The createLabel overloads all chain to the four-argument form. This one places an empty label
   * at SMALL_LABEL_Y (-36) in the medium font.
   */
  private CCBitmapFontAtlas createLabel(int x) {
    return createLabel(x, SMALL_LABEL_Y, FONT_SIZE_MEDIUM);
  }

  private CCBitmapFontAtlas createLabel(int x, int y, float fontSize) {
    return createLabel(" ", x, y, fontSize);
  }

  /**
   * Used for fixed titles: it places the text at LABEL_OFFSET_Y (-18) in the large font.
   */
  private CCBitmapFontAtlas createLabel(String text, int x) {
    return createLabel(text, x, LABEL_OFFSET_Y, FONT_SIZE_LARGE);
  }

  /**
   * x and y are offsets from the status panel's position, which is its top-left corner because of
   * its anchor, so negative y values put the text inside the panel.
   */
  private CCBitmapFontAtlas createLabel(String text, int x, int y,
      float fontSize) {
    CCBitmapFontAtlas atlas = createFontAtlas(text, "Arial", fontSize);
    atlas.setPosition(CGPoint.ccpAdd(statusPanel.getPosition(),
        CGPoint.ccp(x, y)));
    atlas.setColor(ccColor3B.ccWHITE);
    return atlas;
  }

  private void setStarsText(String str) {
    starsLabel.setString(str);
  }

  /**
   * Anchors the icon at its top-left. x becomes the screen width minus the icon's width and a 52.5
   * pixel margin, and y sits 3 pixels under the top. The width is read before setScale(0.72), so
   * the offset uses the unscaled size. The registered toggle receives iconShowsSoundOn, so a tap
   * asks for the opposite setting.
   */
  private void placeIcon(CCSprite icon, boolean iconShowsSoundOn) {
    icon.setAnchorPoint(0, 1f);
    CGPoint point = CGPoint.make(winSize.width, winSize.height);
    CGSize size = icon.getBoundingBox().size;
    point.x = point.x - (size.getWidth() + scale(35));
    point.y = point.y - scale(2);
    icon.setPosition(point);
    icon.setScale(0.72f);
    icon.setPosition(point);
    addChild(icon);
    touchHandler.addTarget(icon, new SoundToggleRunnable(this, iconShowsSoundOn));
  }

  /**
   * The badge and sparkle visibility follows currencySale.isActive(), and the sparkle loop runs
   * only while a sale is on. This is called at construction, on every sale change and from
   * updateLevel.
   */
  final void updateSaleVisibility() {
    boolean visible = currencySale.isActive();
    saleBadge.setVisible(visible);
    if (visible) {
      // Start showing sparkles while a sale is on
      showSparkles();
    } else {
      stopSparkles();
    }
    sparkleSprite.setVisible(visible);
  }

  /**
   * Coins and stars sit at CURRENCY_LABEL_Y (-27). gradeLabel sits under the Level title at
   * GRADE_LABEL_X, and setGradeText fills it with the number given to updateStats, which
   * LevelStatsTask passes as the player level.
   */
  private void initLabels() {
    coinsLabel = createLabelBelow(COINS_LABEL_X);
    addChild(coinsLabel);
    starsLabel = createLabelBelow(STARS_LABEL_X);
    addChild(starsLabel);

    expLabel = createLabel(EXP_LABEL_X, BOTTOM_LABEL_Y, FONT_SIZE_MEDIUM);
    addChild(expLabel);

    levelTitle = createLabel("Level", GRADE_LABEL_X);
    addChild(levelTitle);
    gradeTitle = createLabel("Grade", (int) scale(353));
    addChild(gradeTitle);
    gradeLabel = createLabel(GRADE_LABEL_X);
    addChild(gradeLabel);
    gradeValue = createLabel((int) scale(353));
    addChild(gradeValue);
    // createProgressLayers has already added the grey background at z 2; the returned fill is
    // added at z 3 so it draws on top of it.
    progressBar = createProgressLayers();
    addChild(progressBar, 3);
  }

  private CCColorLayer createProgressLayers() {
    CCColorLayer progressBackground = CCColorLayer.node(ccColor4B.ccc4(49, 49, 49, 255),
        PROGRESS_WIDTH, PROGRESS_HEIGHT);
    progressBackground.setPosition(CGPoint.ccpAdd(statusPanel.getPosition(),
        CGPoint.ccp(PROGRESS_X, PROGRESS_Y)));
    addChild(progressBackground, 2);
    // The fill starts at zero width and grows from the same origin as the background through
    // setProgressWidth.
    CCColorLayer progressBar = CCColorLayer.node(ccColor4B.ccc4(237, 203, 107, 255),
        scale(0), PROGRESS_HEIGHT);
    progressBar.setPosition(CGPoint.ccpAdd(statusPanel.getPosition(),
        CGPoint.ccp(PROGRESS_X, PROGRESS_Y)));
    return progressBar;
  }

  private void initStatusPanel() {
    statusPanel = SpriteFactory.getInstance().createSprite(
        "UIElements/2x_statuspanel_new.png");
    statusPanel.setAnchorPoint(0, 1f);
    // The panel's top-left corner sits one pixel below the screen top; every label and the
    // progress bar are offset from this point.
    CGPoint point = CGPoint.ccp(0, winSize.height - 1);
    statusPanel.setPosition(point);
    statusPanel.setScale(0.75f);
    addChild(statusPanel);
  }

  private void initStarSprite() {
    starSprite = SpriteFactory.getInstance().createSprite("UIElements/2x_star.png");
    starSprite.setAnchorPoint(0, 1f);
    starSprite.setScale(0.75f);

    CGPoint point = CGPoint.make(winSize.width, winSize.height);
    CGSize size = starSprite.getBoundingBox().size;
    // Here the bounding box is read after setScale(0.75), so the star's right edge ends 2 pixels
    // from the screen edge.
    point.x = point.x - (size.getWidth() + 2f);
    point.y = point.y - scale(2);
    starSprite.setPosition(point);
    addChild(starSprite);
  }

  private void initTestMenuIcon() {
    testMenuIcon = SpriteFactory.getInstance().createSprite("UIElements/2x_bottomrighticon1.png");
    testMenuIcon.setAnchorPoint(0, 1f);
    testMenuIcon.setScale(0.75f);
    CGPoint point = CGPoint.make(winSize.width, winSize.height);
    CGSize size = testMenuIcon.getBoundingBox().size;
    point.x = point.x - (size.getWidth() + scale(100));
    point.y = point.y - scale(2);
    testMenuIcon.setPosition(point);
    // Hidden unless Config.SHOW_TEST_MENU is true; the constructor registers its tap target either
    // way.
    testMenuIcon.setVisible(Config.SHOW_TEST_MENU);
    addChild(testMenuIcon);
  }

  private void initNeighborIcon() {
    // Icon Slot
    iconSlot = SpriteFactory.getInstance().createSprite(
        "UIElements/2x_bottomrighticon1.png");
    iconSlot.setScale(0.75f);
    iconSlot.setAnchorPoint(0, 1f);
    // Starts 5 pixels in from the bottom-right corner. Subtracting the width leaves the right edge
    // 5 pixels from the screen edge. Adding the scaled height moves the top-left anchor up, so the
    // bottom edge sits 5 pixels above the screen bottom.
    CGPoint point = CGPoint.make(winSize.width - 5, 5);
    CGSize size = iconSlot.getBoundingBox().size;
    point.x = point.x - size.getWidth();
    point.y = point.y + size.getHeight();
    iconSlot.setPosition(point);
    addChild(iconSlot);
  }

  private void initMessageBar() {
    // Message Bar
    messageBar = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255),
        MESSAGE_BAR_WIDTH, BAR_HEIGHT);
    messageBar.setAnchorPoint(0, 0);
    // Parked one bar height (60) below the screen; SetMessageTask slides it up to y 0 and back
    // down to this position.
    messageBar.setPosition(0, -BAR_HEIGHT);
    // Message
    messageLabel = createFontAtlas(" ", "Arial", FONT_SIZE_MEDIUM);
    messageLabel.setAnchorPoint(0.5f, 0.5f);
    messageLabel.setPosition(CGPoint.ccp(MESSAGE_BAR_WIDTH / 2, BAR_HEIGHT / 2));
    messageLabel.setColor(ccColor3B.ccWHITE);
    messageBar.addChild(messageLabel);
    addChild(messageBar);
  }

  private void initTitleBar() {
    // Title Bar
    titleBar = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255),
        MESSAGE_BAR_WIDTH, BAR_HEIGHT);
    titleBar.setAnchorPoint(0, 0);
    // Sits at the bottom of the screen, where the message bar stops when it is shown.
    titleBar.setPosition(0, 0);
    // Shown by showTitle and hidden by hideTitle. It has no slide animation.
    titleBar.setVisible(false);
    // Message
    titleLabel = createFontAtlas(" ", "Arial", FONT_SIZE_MEDIUM);
    titleLabel.setAnchorPoint(0.5f, 0.5f);
    titleLabel.setPosition(CGPoint.ccp(MESSAGE_BAR_WIDTH / 2, BAR_HEIGHT / 2));
    titleLabel.setColor(ccColor3B.ccWHITE);
    titleBar.addChild(titleLabel);
    addChild(titleBar);
  }

  private void initSpeakerButtons() {
    speakerOn = SpriteFactory.getInstance().createSprite(
        "UIElements/2x_speaker_on_resized.png");
    speakerOff = SpriteFactory.getInstance()
        .createSprite("UIElements/2x_speaker_on_resized-off.png");
    // Both speaker sprites share one spot, and updateSpeakerIcon shows exactly one of them.
    placeIcon(speakerOn, true);
    placeIcon(speakerOff, false);
  }

  private void updateSpeakerIcon() {
    boolean soundOn = gameModel.isSoundOn();
    speakerOff.setVisible(!soundOn);
    speakerOn.setVisible(soundOn);
  }

  /**
   * Multiplies by 1.5, so scale(9) is 13.5. The static fields above call it during class
   * initialisation.
   */
  public static float scale(float value) {
    return 1.5f * value;
  }

  private CCBitmapFontAtlas createLabelBelow(int x) {
    return createLabel(x, CURRENCY_LABEL_Y, FONT_SIZE_MEDIUM);
  }

  /**
   * Must run after saleBadge exists and is scaled, because the sparkle copies its scale (1.4) and
   * uses the same point. The sparkle starts hidden, and createSaleBadge adds it to the layer.
   */
  private void createSparkles(CGPoint point) {
    sparkleAction = createSparkleAction();
    sparkleSprite = SpriteFactory
        .getInstance().createSprite(
            "Achievements/HUD/achievement_sparkles_1.png");
    sparkleSprite.setNameTag(NameTag.ACHIEVEMENT_SPARKLE_SPRITE.name());
    sparkleSprite.setAnchorPoint(0, 1f);
    sparkleSprite.setScale(saleBadge.getScale());
    sparkleSprite.setPosition(point);
    sparkleSprite.setVisible(false);
  }

  private void setProgressWidth(float fraction) {
    // fraction is from 0 to 1 of PROGRESS_WIDTH. For example, 0.5 gives a width of 60.
    progressBar.changeWidth(fraction * PROGRESS_WIDTH);
  }

  /**
   * gameState must be set through setGameState first. setCoinsFontSize replaces coinsLabel, so
   * the coins text is set after it.
   */
  void updateStats(final int grade) {
    // Money values of nine or more digits, 100,000,000 and up, switch the coins label to the smaller
    // font.
    if (gameState.getMoney() >= 100000000) {
      setCoinsFontSize(FONT_SIZE_SMALL);
    } else {
      setCoinsFontSize(FONT_SIZE_MEDIUM);
    }
    setCoinsText(NumberFormatter.format(gameState.getMoney()));
    setStarsText(NumberFormatter.format(gameState.getPremiumMoney()));
    long exp = gameState.getExperience();
    if (exp >= LevelTable.getInstance().getMaxExperience()) {
      // Max level
      setExpText(NumberFormatter.format(exp) + "/MAX");
      setProgressWidth(1);
    } else {
      long expNeeded = gameState.getExperienceForNextLevel();
      setExpText(NumberFormatter.format(exp) + "/" + NumberFormatter.format(expNeeded));
      // This is the fraction of the next level's requirement. With 50 of 200 experience, the fill
      // is 0.25 of 120, or 30 pixels.
      setProgressWidth(exp / (float) expNeeded);
    }
    // The number is formatted as given; LevelStatsTask supplies the player level here.
    setGradeText(NumberFormatter.format(grade));
  }

  private void createSaleBadge(CGPoint point) {
    saleBadge = SpriteFactory.getInstance()
        .createSprite("UIElements/40x40_sale-badge.png");
    saleBadge.setAnchorPoint(0, 1f);
    saleBadge.setPosition(point);
    saleBadge.setScale(1.4f);
    createSparkles(point);
    // Runs before the badge is added, so its first visibility already matches the sale state.
    updateSaleVisibility();
    addChild(saleBadge);
    addChild(sparkleSprite);
  }

  /**
   * Posts a ShowHelpRunnable, which runs a HelpDialogTask. The delay is 3000 ms for level 2 and 0
   * for every other level.
   */
  private void showLevelUpDialog(int newLevel) {
    // The dialog is delayed when level 2 is reached.
    ZooActivity.postToMainDelayed(
        new ShowHelpRunnable(this),
        newLevel == 2 ? 3000L : 0);
  }

  /**
   * This recreates coinsLabel instead of resizing it, so the label's previous text is lost. Callers
   * must set the text again afterwards.
   */
  public void setCoinsFontSize(float fontSize) {
    removeChild(coinsLabel, false);
    // Same position as the label built in initLabels; only the font size argument differs.
    coinsLabel = createLabel(COINS_LABEL_X, CURRENCY_LABEL_Y, fontSize);
    addChild(coinsLabel);
  }

  CCBitmapFontAtlas createFontAtlas(String text, String fontName, float fontSize) {
    return CCBitmapFontAtlas.bitmapFontAtlas(text, "arial16.fnt");
  }

  /**
   * level is cached before updateLevel runs, so binding a player never counts as a level-up.
   * updateLevel still refreshes sale visibility and schedules a stats redraw. Each call adds this
   * HUD as a listener on the given progress.
   */
  public void setGameState(PlayerProgress gameState) {
    this.gameState = gameState;
    level = gameState.getLevel();
    gameState.addListener(this);
    updateLevel();
  }

  boolean isTouchOnStatusPanel(MotionEvent event) {
    // The touch is converted to this layer's coordinates, which is also the space of the status
    // panel's bounding box, since the panel is a direct child.
    CGPoint touch = convertTouchToNodeSpace(event);
    return containsPoint(touch.x, touch.y);
  }

  public CCAction createSparkleAction() {
    CCAnimation animation = new CCAnimation("achievement sparkles", 0.09f, (CCTexture2D[]) null);
    SpriteFactory.getInstance().addAnimationFrames(animation,
        "Achievements/HUD/achievement_sparkles", 8, "_", 1);
    SparkleShowAction show = new SparkleShowAction(this);
    SparkleHideAction hide = new SparkleHideAction(this);
    // One cycle shows the sprite, plays the animation once at 0.09 s per frame and restores the
    // original frame, hides the sprite, then waits 3 s. CCRepeatForever loops this cycle until
    // stopSparkles stops it.
    CCSequence step = CCSequence.actions(show,
        CCAnimate.action(animation, true), hide,
        CCDelayTime.action(3));
    CCRepeatForever forever = CCRepeatForever.action(
        step);
    forever.setTag(24546);
    return forever;
  }

  public CCSprite getStarSprite() {
    return starSprite;
  }

  public void hideTitle() {
    titleBar.setVisible(false);
  }

  @Override
  public void updateLevel() {
    // Called on every level notification from gameState.
    final int newLevel = gameState.getLevel();
    updateSaleVisibility();
    // If the level changes while gameState is not ready, this.level is left unchanged, so the
    // dialog appears on the first call after gameState becomes ready.
    if (this.level != newLevel && gameState.isReady()) {
      this.level = newLevel;
      if (gameState.isReady()) {
        showLevelUpDialog(newLevel);
      }
    }
    // Stats are redrawn in a GL task on every call, whether or not the level changed.
    ZooActivity.performGLTask(
        new LevelStatsTask(this, newLevel));
  }

  @Override
  public void refreshSoundIcon() {
    updateSpeakerIcon();
  }

  protected void reloadZoo() {
    activity.reloadZooView();
  }

  public void hideFrame() {
    frame.hide();
  }

  public void setCoinsText(String text) {
    coinsLabel.setString(text);
  }

  public Session getTouchHandler() {
    return touchHandler;
  }

  /**
   * Replaces the icon slot's callback with one that reloads the zoo.
   */
  public void useReloadAction(ZooActivity activity) {
    // Removes the callback registered by setCallback before adding the reload action, so the slot
    // ends with the reload runnable.
    touchHandler.removeTarget(iconSlot, callback);
    touchHandler.addTarget(iconSlot, new ReloadRunnable(this));
  }

  /**
   * Schedules storing the sound setting.
   *
   * @param soundOn
   *          the sound setting to store.
   */
  public void scheduleSoundSetting(boolean soundOn) {
    // Posted to the activity; SoundSettingTask later writes the setting into gameModel.
    activity.post(
        new SoundSettingTask(this, activity, soundOn));
  }

  public void setCallback(Runnable callback) {
    this.callback = callback;
    touchHandler.addTarget(iconSlot,
        callback);
  }

  public void setExpText(String expText) {
    expLabel.setString(expText);
  }

  /**
   * Touches on the status panel are consumed; all others go to the touch
   * handler.
   */
  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    // A touch on the status panel returns true without reaching touchHandler. For any other touch,
    // touchHandler's result decides whether the touch is consumed.
    return isTouchOnStatusPanel(event) ? true : touchHandler
        .touchBegan(event);
  }

  @Override
  public boolean ccTouchesCancelled(MotionEvent event) {
    // Cancel and move events never reach touchHandler; they are consumed only when they are over
    // the status panel.
    return isTouchOnStatusPanel(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return isTouchOnStatusPanel(event) ? true : touchHandler
        .touchEnded(event);
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    return isTouchOnStatusPanel(event);
  }

  public void showSparkles() {
    sparkleSprite.setVisible(true);
    // Stopping first means a repeated call restarts the single shared action instead of running it
    // twice.
    stopSparkles();
    sparkleSprite.runAction(sparkleAction);
  }

  public void setGradeText(String gradeText) {
    gradeLabel.setString(gradeText);
  }

  public boolean containsPoint(float x, float y) {
    // Tests the status panel's bounding box in this layer's coordinates.
    return statusPanel.getBoundingBox().contains(x, y);
  }

  protected void stopSparkles() {
    sparkleSprite.stopAction(sparkleAction);
  }

  /**
   * Slides the message bar in at the bottom of the screen for a few seconds
   */
  public void showMessage(String text) {
    // Hands SetMessageTask to GLResourceHelper, which performs it with the GL context, so the
    // label text and bar animation are changed there.
    GLResourceHelper
        .sharedHelper().perform(new SetMessageTask(this, text));
  }

  public void showTitle(String text) {
    // The title stays visible until hideTitle is called; nothing hides it on a timer.
    titleLabel.setString(text);
    titleBar.setVisible(true);
  }

  public CCSprite showIcon(String imagePath) {
    // Clears the slot with cleanup first, so only one icon shows at a time; the sprite may come
    // from iconCache and be re-added later.
    iconSlot.removeAllChildren(true);
    CCSprite icon = getOrLoadIcon(imagePath);
    // Scale 2 is applied on every call, including to cached sprites.
    icon.setScale(2f);
    iconSlot.addChild(icon);
    return icon;
  }

  public CCSprite getOrLoadIcon(String imagePath) {
    CCSprite icon = iconCache.get(imagePath); 
    if (icon == null) {
      icon = SpriteFactory.getInstance().createSprite(imagePath);
      icon.setAnchorPoint(0.5f, 0.5f);
      // The position is computed once, on first load, from the slot's scaled size: its centre plus
      // 15 pixels on each axis.
      CGRect bbox = iconSlot.getBoundingBox();
      icon.setPosition(bbox.size.getWidth() / 2f + 15, bbox.size.getHeight()
          / 2f + 15);
      iconCache.put(imagePath, icon);
    }
    return icon;
  }
}
