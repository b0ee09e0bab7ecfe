/*
 * A one-cell entity that reports itself as a plant.
 */
package com.vallalix.android.tapzoo.model;

/** A plant of a catalog type. */
public class Plant extends Entity {
  public Plant(String name, Point position) {
    super(name, position);
  }

  @Override
  public boolean isPlant() {
    return true;
  }
}
