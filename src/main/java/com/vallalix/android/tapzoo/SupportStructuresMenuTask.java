/*
 * Passes the name "Support Structures" to CategoryTask, which shows it as the HUD title and runs
 * the view callbacks.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/** Opens the support structures category of the zoo menu. */
class SupportStructuresMenuTask extends MenuLayer.CategoryTask {
  SupportStructuresMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    super(activity, "Support Structures");
  }
}
