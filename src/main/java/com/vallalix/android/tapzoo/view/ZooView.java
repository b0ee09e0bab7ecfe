/*
 * Owns one cocos2d scene and what lives on it: the map layer with its touch handler, the tutorial
 * view, the menu, the grid and the event and action sessions. A caller builds it, calls init to
 * assemble the scene and register the touch delegates, then switchScene to show it; stop or
 * shutDown take the touch delegates away and close the menu. It also tracks the one dialog shown
 * through showDialog, so the rest of the game can ask whether help or another dialog is open.
 */
package com.vallalix.android.tapzoo.view;

import android.app.Dialog;

import com.vallalix.android.tapzoo.GameSession;
import com.vallalix.android.tapzoo.GridOverlayLayer;
import com.vallalix.android.tapzoo.MapLayer;
import com.vallalix.android.tapzoo.Session;
import com.vallalix.android.tapzoo.ZooActions;
import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.ZooMenu;
import com.vallalix.android.tapzoo.dialogs.HelpDialog;
import com.vallalix.android.tapzoo.game.ZooGrid;
import com.vallalix.android.tapzoo.game.ZooMode;
import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.GameModel;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.screen.ParkScreen;
import com.vallalix.android.tapzoo.ui.TutorialView;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * The game scene: the map, the zoo menu and the tutorial view (Hud.attach adds the HUD). Without
 * a park it is the empty loading view.
 */
public class ZooView {
  private final ZooActivity activity;
  private final Park park;
  private final CCScene scene = CCScene.node();
  private final MapLayer map = new MapLayer();
  private final MapTouchHandler mapTouches = new MapTouchHandler(map);
  private final TutorialView tutorialView = new TutorialView();
  private final Session events = new Session(scene);
  private final GameSession actions = new GameSession();
  private final ZooGrid grid;
  private final ZooMenu menu;
  /**
   * The last dialog passed to showDialog, or null before any and after closeDialog.
   */
  private Dialog dialog;

  public ZooView(ZooActivity activity, Park park, PlayerProgress player, Bonus bonus,
      GameModel gameModel, Store store, ZooMode mode) {
    this.activity = activity;
    this.park = park;
    // With no park, the grid gets no screen and the menu no settings.
    grid = new ZooGrid(park == null ? null : new ParkScreen());
    menu = new ZooMenu(new HideTitleRunnable(this), activity, player, bonus, actions,
        park == null ? null : park.getSettings(), store);
  }

  /**
   * Builds the scene; the events fire from the main looper once it is done.
   */
  public void init() {
    scene.addChild(map);
    if (park != null) {
      map.addChild(new GridOverlayLayer(park));
      map.updateBounds(park.getMapAreas());
      map.resetView();
      map.openOverlay();
      // Map touches are registered only with a park, at priority 2 after the tutorial's 0, so the
      // tutorial sees taps first and swallows those it claims.
      CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(mapTouches, 2, true);
    }
    // Z-order: the map at 0, the tutorial at 2 and the menu at 3, so the menu draws over the
    // tutorial and both over the map.
    scene.addChild(tutorialView, 2);
    scene.addChild(menu, 3);
    CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(tutorialView, 0, true);
    ZooActivity.postToMain(new FireRunnable(events));
  }

  public void switchScene() {
    CCDirector director = CCDirector.sharedDirector();
    // runWithScene is for the first scene only; once a scene runs, replaceScene swaps it.
    if (director.getRunningScene() == null) {
      director.runWithScene(scene);
    } else {
      director.replaceScene(scene);
    }
  }

  public void shutDown() {
    stop();
    events.close();
  }

  public void setParams(ZooViewParams params) {
    // Hands this view to params through its field; nothing else is set.
    params.view = this;
  }

  void pause() {
    // Pauses the shared director, so all scheduling stops, not only this scene's.
    CCDirector.sharedDirector().pause();
  }

  void resume() {
    CCDirector.sharedDirector().resume();
  }

  // Stops the map's actions: nothing on it moves.
  void freeze() {
    stopActions(map);
  }

  void stop() {
    // Order: stop the map's motion, close the menu, which also hides the HUD title, then drop both
    // touch delegates.
    freeze();
    closeMenu();
    CCTouchDispatcher.sharedDispatcher().removeDelegate(tutorialView);
    CCTouchDispatcher.sharedDispatcher().removeDelegate(mapTouches);
  }

  private static void stopActions(CCNode node) {
    // Depth-first: a node's own actions stop before each child's.
    node.stopAllActions();
    for (CCNode child : node.getChildren()) {
      stopActions(child);
    }
  }

  // Closing the menu takes the category title off the HUD.
  private void hideTitle() {
    // getHud can return null, so the title is hidden only when a HUD exists.
    if (activity.getHud() != null) {
      activity.getHud().hideTitle();
    }
  }

  // The menu's onClose.
  static class HideTitleRunnable implements Runnable {
    final ZooView view;

    HideTitleRunnable(ZooView view) {
      this.view = view;
    }

    @Override
    public void run() {
      view.hideTitle();
    }
  }

  // Posted by init: fires the view's events once the scene is built.
  static class FireRunnable implements Runnable {
    final Session events;

    FireRunnable(Session events) {
      this.events = events;
    }

    @Override
    public void run() {
      events.fire();
    }
  }

  public CCScene getScene() {
    return scene;
  }

  public Session getEvents() {
    return events;
  }

  public ZooActions getActions() {
    return actions;
  }

  public ZooGrid getGrid() {
    return grid;
  }

  public ZooMenu getMenu() {
    return menu;
  }

  public TutorialView getTutorialView() {
    return tutorialView;
  }

  public boolean isMenuOpen() {
    return menu.isOpen();
  }

  public void openMenu() {
    menu.open();
  }

  public void closeMenu() {
    menu.close();
    hideTitle();
  }

  public void showDialog(Dialog dialog) {
    // A previous dialog is dropped from the reference but not dismissed.
    this.dialog = dialog;
    dialog.show();
  }

  public boolean isHelpOpen() {
    // Help and other dialogs exclude each other: a showing HelpDialog makes isHelpOpen true and
    // isDialogOpen false.
    return dialog instanceof HelpDialog && dialog.isShowing();
  }

  public boolean isDialogOpen() {
    return dialog != null && !(dialog instanceof HelpDialog) && dialog.isShowing();
  }

  public void closeHelp() {
    // Closes whatever dialog is current, help or not.
    closeDialog();
  }

  public void closeDialog() {
    // Needs a current dialog: before any showDialog and after closeDialog the field is null.
    dialog.dismiss();
    dialog = null;
  }
}
