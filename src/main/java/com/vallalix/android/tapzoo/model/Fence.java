/*
 * Marks a sidewalk piece as a fence through isFence.
 */
package com.vallalix.android.tapzoo.model;

/** A fence piece; stored with the sidewalks. */
public class Fence extends Sidewalk {
  public Fence(String name, Point position) {
    super(name, position);
  }

  @Override
  public boolean isFence() {
    return true;
  }
}
