/*
 * Reports a fixed spawn capacity of 10 for every instance; nothing here changes it.
 */
package com.vallalix.android.tapzoo.model;

/** Game settings: how many harvest targets the park holds at most. */
public class Settings extends SaleModel {
  private static final int SPAWN_CAPACITY = 10;

  public int getSpawnCapacity() {
    return SPAWN_CAPACITY;
  }
}
