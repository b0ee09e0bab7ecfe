/*
 * An abstract base that adds nothing to Entity but its constructor.
 */
package com.vallalix.android.tapzoo.model;

/** A placed item kept in the sidewalk table: sidewalks and fences. */
public abstract class Item extends Entity {
  protected Item(String name, Point position) {
    super(name, position);
  }
}
