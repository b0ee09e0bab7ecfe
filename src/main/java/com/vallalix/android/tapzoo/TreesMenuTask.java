/*
 * Passes the name "Trees" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/** Opens the trees category of the zoo menu. */
class TreesMenuTask extends MenuLayer.CategoryTask {
  TreesMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    super(activity, "Trees");
  }
}
