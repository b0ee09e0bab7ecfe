/*
 * Passes the name "Sidewalks" to CategoryTask, which shows it as the HUD title and runs the view
 * callbacks.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/** Opens the sidewalks category of the zoo menu. */
class SidewalksMenuTask extends MenuLayer.CategoryTask {
  SidewalksMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    super(activity, "Sidewalks");
  }
}
