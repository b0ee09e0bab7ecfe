/*
 * Passes the name "Staff" to CategoryTask, which shows it as the HUD title.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/** Opens the staff category of the zoo menu. */
class StaffMenuTask extends MenuLayer.CategoryTask {
  StaffMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    super(activity, "Staff");
  }
}
