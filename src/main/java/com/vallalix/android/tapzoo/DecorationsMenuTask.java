/*
 * Passes the name "Decorations" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

/** Opens the decorations category of the zoo menu. */
class DecorationsMenuTask extends MenuLayer.CategoryTask {
  DecorationsMenuTask(ZooMenu menu, ZooActivity activity) {
    super(activity, "Decorations");
  }
}
