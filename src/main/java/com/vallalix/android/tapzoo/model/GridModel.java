/*
 * Supplies the two cell lists that a grid overlay colors, one list per color.
 */
package com.vallalix.android.tapzoo.model;

import java.util.List;

/** What the debug grid overlay marks: cyan cells (entities) and blue cells (harvest targets). */
public interface GridModel {
  List<Point> getCyanCells();

  List<Point> getBlueCells();
}
