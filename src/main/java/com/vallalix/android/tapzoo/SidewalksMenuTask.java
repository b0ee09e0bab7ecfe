package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/**
 * Opens the sidewalks category of the zoo menu.
 */
class SidewalksMenuTask implements Runnable {
  final ZooMenu menu;

  SidewalksMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Sidewalks");
  }
}
