package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.iap.Store;

/**
 * Opens the support structures category of the zoo menu.
 */
class SupportStructuresMenuTask implements Runnable {
  final ZooMenu menu;

  SupportStructuresMenuTask(ZooMenu menu, ZooActivity activity, Store store) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Support Structures");
  }
}
