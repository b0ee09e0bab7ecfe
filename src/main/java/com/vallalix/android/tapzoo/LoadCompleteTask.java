/*
 * Sets the loaded flag first, then builds a MULTI-mode zoo view from the activity's grid, player
 * and currency sale and swaps it in.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.game.ZooMode;

/** Posted by onLoadComplete: marks the zoo loaded and puts the real zoo view in. */
class LoadCompleteTask extends ActivityTask {
  LoadCompleteTask(ZooActivity activity) {
    super(activity);
  }

  @Override
  public void perform() {
    activity.loaded = true;
    activity.replaceZooView(activity.createZooView(activity.gameGrid, activity.player,
        activity.currencySale, ZooMode.MULTI));
  }
}
