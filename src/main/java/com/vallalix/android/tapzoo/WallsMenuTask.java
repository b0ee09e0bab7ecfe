package com.vallalix.android.tapzoo;

/**
 * Opens the walls category of the zoo menu.
 */
class WallsMenuTask implements Runnable {
  final ZooMenu menu;

  WallsMenuTask(ZooMenu menu, ZooActivity activity) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Walls");
  }
}
