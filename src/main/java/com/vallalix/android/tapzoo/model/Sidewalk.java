/*
 * Marks an Item as a sidewalk by overriding isSidewalk to return true.
 */
package com.vallalix.android.tapzoo.model;

/** A sidewalk tile. */
public class Sidewalk extends Item {
  public Sidewalk(String name, Point position) {
    super(name, position);
  }

  @Override
  public boolean isSidewalk() {
    return true;
  }
}
