/*
 * Builds the park menu as a grid of eight item sprites and binds each item to the task that opens
 * its sub-menu. createItems lays out the grid and registers the land item. The constructor stores
 * the player, sale, session, settings and store, then registers the other seven items in
 * setupTouchHandlers.
 */
package com.vallalix.android.tapzoo;

import android.content.Context;

import com.vallalix.android.tapzoo.iap.Store;
import com.vallalix.android.tapzoo.model.Bonus;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Settings;

import org.cocos2d.nodes.CCSprite;

public class ZooMenu extends MenuLayer {

  Store store;
  Bonus currencySale;

  Runnable onClose;

  /**
   * These fields have no initializers, so values stored while the superclass constructor runs are
   * kept. Adding an explicit = null would reset them after that constructor returns.
   */
  CCSprite sidewalksItem;
  CCSprite staffItem;
  CCSprite supportStructureItem;
  CCSprite treesItem;
  CCSprite decorationsItem;
  CCSprite wallsItem;
  CCSprite riversItem;
  CCSprite landItem;

  GameSession session;
  PlayerProgress gameState;
  Settings settings;

  public ZooMenu(Runnable onClose, ZooActivity activity, PlayerProgress gameState,
      Bonus currencySale, GameSession session, Settings settings, Store store) {
    super(activity);
    this.onClose = onClose;
    this.gameState = gameState;
    this.currencySale = currencySale;
    this.session = session;
    this.settings = settings;
    this.store = store;

    // Reads the item sprites, so createItems must already have filled them by this point.
    setupTouchHandlers(store);
  }

  /**
   * The sidewalks, staff, support structures and trees tasks receive the store; the decorations,
   * walls and rivers tasks do not.
   */
  private void setupTouchHandlers(Store store) {
    touchHandler.addTarget(sidewalksItem, new SidewalksMenuTask(this, activity, store));
    touchHandler.addTarget(staffItem, new StaffMenuTask(this, activity, store));
    touchHandler.addTarget(supportStructureItem, new SupportStructuresMenuTask(this, activity, store));
    touchHandler.addTarget(decorationsItem, new DecorationsMenuTask(this, activity));
    touchHandler.addTarget(wallsItem, new WallsMenuTask(this, activity));
    touchHandler.addTarget(riversItem, new RiversMenuTask(this, activity));
    touchHandler.addTarget(treesItem, new TreesMenuTask(this, activity, store));
  }

  // internal methods
  @Override
  protected void createItems(Context context) {
    // Row 0 holds staff, support structures, trees and decorations in columns 0 to 3; row 1 holds
    // land, walls, rivers and sidewalks.
    int column = 0;
    int row = 0;
    staffItem = addItem("MenuItem/staff_0.png", column, row);
    column++;

    supportStructureItem = addItem("MenuItem/supportstructure_0.png", column, row);
    column++;

    treesItem = addItem("MenuItem/trees_0.png", column, row);
    column++;

    decorationsItem = addItem("MenuItem/decorations_0.png", column, row);
    column = 0;
    row += 1;

    landItem = addItem("MenuItem/land_0.png", column, row);
    column++;
    // Land is the only item whose tap target is registered here rather than in setupTouchHandlers.
    touchHandler.addTarget(landItem, new LandMenuTask(this, activity));

    wallsItem = addItem("MenuItem/walls.png", column, row);
    column++;

    riversItem = addItem("MenuItem/rivers_0.png", column, row);
    column++;

    sidewalksItem = addItem("MenuItem/sidewalks_0.png", column, row);
  }

  @Override
  protected int getMenuType() {
    // Reports -3 as this menu's type to MenuLayer.
    return -3;
  }
}
