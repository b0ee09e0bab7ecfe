/*
 * Base for cocos2d menu layers. Subclasses add item sprites in createItems while the base
 * constructor runs, and the layer stays hidden until open. open shows the layer and registers it
 * as a touch delegate that swallows the touches it claims; close undoes both.
 */
package com.vallalix.android.tapzoo;

import android.content.Context;

import com.vallalix.android.tapzoo.util.SpriteFactory;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * A menu: a grid of item sprites, hidden and deaf to touches until opened.
 */
public abstract class MenuLayer extends TouchLayer {
  /**
   * Side length of one square grid cell, in the window units that winSize reports.
   */
  static final float CELL = 120;

  protected final ZooActivity activity;

  public MenuLayer(ZooActivity activity) {
    this.activity = activity;
    setVisible(false);
    // This runs inside the base constructor, so subclass field initialisers have not run yet when
    // createItems executes.
    createItems(activity);
  }

  protected abstract void createItems(Context context);

  protected abstract int getMenuType();

  /**
   * Cells of CELL x CELL from the top-left corner, below the status panel.
   */
  protected CCSprite addItem(String path, int column, int row) {
    CCSprite item = SpriteFactory.getInstance().createSprite(path);
    // Row 0 starts 100 below the window's top edge; with a window 800 high, top is 700, so column
    // 1, row 0 is placed at (180, 640).
    float top = CCDirector.sharedDirector().winSize().height - 100;
    item.setPosition(CELL * (column + 0.5f), top - CELL * (row + 0.5f));
    addChild(item);
    return item;
  }

  // The base of the *MenuTask items. Opening a category is a view action: callbacks run after it.
  static class CategoryTask extends ActivityTask {
    private final String name;

    CategoryTask(ZooActivity activity, String name) {
      super(activity);
      this.name = name;
    }

    @Override
    public void perform() {
      activity.getHud().showTitle(name);
      activity.getZooViewActions().runCallbacks();
    }
  }

  public boolean isOpen() {
    return getVisible();
  }

  // An open menu is on top: its touches come before the HUD's and the tutorial's.
  public void open() {
    setVisible(true);
    // Priority -1 puts the menu ahead of default delegates, and swallowing true stops any touch it
    // claims from reaching them.
    CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -1, true);
  }

  public void close() {
    setVisible(false);
    // Removing the delegate stops a closed menu from taking touches, even though it stays in the
    // scene.
    CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
  }
}
