package com.vallalix.android.tapzoo;

/**
 * Opens the rivers category of the zoo menu.
 */
class RiversMenuTask implements Runnable {
  final ZooMenu menu;

  RiversMenuTask(ZooMenu menu, ZooActivity activity) {
    this.menu = menu;
  }

  @Override
  public void run() {
    menu.openCategory("Rivers");
  }
}
