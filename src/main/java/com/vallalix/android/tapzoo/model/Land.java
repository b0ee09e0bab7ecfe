/*
 * Adds a map id and two costs to a named map item.
 */
package com.vallalix.android.tapzoo.model;

/** A piece of land of a map: its id and what upgrading or expediting it costs. */
public interface Land extends MapItem {
  int getMapId();

  Reward getUpgradeCost();

  Reward getExpediteCost();
}
