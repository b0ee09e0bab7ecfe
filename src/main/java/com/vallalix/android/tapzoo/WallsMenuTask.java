/*
 * Passes the name "Walls" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

/** Opens the walls category of the zoo menu. */
class WallsMenuTask extends MenuLayer.CategoryTask {
  WallsMenuTask(ZooMenu menu, ZooActivity activity) {
    super(activity, "Walls");
  }
}
