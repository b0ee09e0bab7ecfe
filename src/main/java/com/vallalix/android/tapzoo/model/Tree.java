/*
 * Immutable tree record: it passes its catalog type's name to Entity rather than keeping the type
 * object, and holds a fixed last-harvest time.
 */
package com.vallalix.android.tapzoo.model;

/** A tree of a catalog type (2x2 cells) and when it was last harvested. */
public class Tree extends Entity {
  private final long lastHarvestTime;

  public Tree(CatalogItem type, Point position, long lastHarvestTime) {
    super(type.getName(), position);
    this.lastHarvestTime = lastHarvestTime;
  }

  public long getLastHarvestTime() {
    return lastHarvestTime;
  }

  @Override
  public int getSize() {
    return 2;
  }
}
