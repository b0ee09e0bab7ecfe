/*
 * A one-cell entity named Trash unless another name is given.
 */
package com.vallalix.android.tapzoo.model;

/** A trash pile to collect. */
public class HarvestTarget extends Entity {
  public HarvestTarget(Point position) {
    this(position, "Trash");
  }

  public HarvestTarget(Point position, String name) {
    super(name, position);
  }
}
