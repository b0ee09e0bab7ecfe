package com.vallalix.android.tapzoo;

/**
 * Opens the land category of the zoo menu.
 */
class LandMenuTask implements Runnable {
  final ZooMenu menu;

  LandMenuTask(ZooMenu menu, ZooActivity activity) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Land");
  }
}
