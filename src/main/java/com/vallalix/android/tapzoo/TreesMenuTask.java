package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/**
 * Opens the trees category of the zoo menu.
 */
class TreesMenuTask implements Runnable {
  final ZooMenu menu;

  TreesMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Trees");
  }
}
