package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/**
 * Opens the staff category of the zoo menu.
 */
class StaffMenuTask implements Runnable {
  final ZooMenu menu;

  StaffMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Staff");
  }
}
