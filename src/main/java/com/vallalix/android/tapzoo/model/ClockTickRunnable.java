/*
 * Calls the clock's tick each time the main-thread handler runs it.
 */
package com.vallalix.android.tapzoo.model;

/** Posted by GameClock once a second; runs its tick. */
class ClockTickRunnable implements Runnable {
  final GameClock clock;

  ClockTickRunnable(GameClock clock) {
    this.clock = clock;
  }

  @Override
  public void run() {
    clock.tick();
  }
}
