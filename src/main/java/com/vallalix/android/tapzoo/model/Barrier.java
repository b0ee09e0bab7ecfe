/*
 * A plain one-cell entity with no behavior beyond Entity's.
 */
package com.vallalix.android.tapzoo.model;

/** A barrier (wall or river piece). */
public class Barrier extends Entity {
  public Barrier(String name, Point position) {
    super(name, position);
  }
}
