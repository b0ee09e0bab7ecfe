package com.vallalix.android.tapzoo;

/**
 * Opens the decorations category of the zoo menu.
 */
class DecorationsMenuTask implements Runnable {
  final ZooMenu menu;

  DecorationsMenuTask(ZooMenu menu, ZooActivity activity) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Decorations");
  }
}
