/*
 * Creates a non-premium catalog item with the given type name, e.g. Tree for the registry's
 * fallback.
 */
package com.vallalix.android.tapzoo.model;

/** A catalog decoration (trees, plants); its type name says which. */
public class Decoration extends ShopItemBase {
  public Decoration(String name, Reward cost, String typeName) {
    super(name, 0, 0, name, cost, 57, 57, -1, Reward.NONE, false, typeName);
  }
}
