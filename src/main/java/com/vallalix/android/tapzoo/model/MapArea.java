/*
 * Stores an area's width and height in cells as an immutable nested size.
 */
package com.vallalix.android.tapzoo.model;

/** A rectangular part of the park's grid, measured in cells. */
public class MapArea {
  /**
   * The park sums width times height over its areas.
   */
  public final Size size;

  public MapArea(int width, int height) {
    size = new Size(width, height);
  }

  /** Width and height in cells. */
  public static class Size {
    public final int width;
    public final int height;

    Size(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
