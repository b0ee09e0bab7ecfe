/*
 * Holds the screen object that a zoo view shows; it is set once at construction and never changes.
 */
package com.vallalix.android.tapzoo.game;

/**
 * The zoo view's grid and the screen it shows (a ParkScreen for the park, null while loading).
 */
public class ZooGrid {
  private final Object screen;

  public ZooGrid(Object screen) {
    this.screen = screen;
  }

  public Object getScreen() {
    return screen;
  }
}
