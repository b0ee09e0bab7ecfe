/*
 * Passes the name "Land" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

/** Opens the land category of the zoo menu. */
class LandMenuTask extends MenuLayer.CategoryTask {
  LandMenuTask(ZooMenu menu, ZooActivity activity) {
    super(activity, "Land");
  }
}
