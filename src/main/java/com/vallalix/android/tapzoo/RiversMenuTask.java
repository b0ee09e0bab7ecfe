/*
 * Passes the name "Rivers" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

/** Opens the rivers category of the zoo menu. */
class RiversMenuTask extends MenuLayer.CategoryTask {
  RiversMenuTask(ZooMenu menu, ZooActivity activity) {
    super(activity, "Rivers");
  }
}
