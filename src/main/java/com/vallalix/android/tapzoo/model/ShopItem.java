/*
 * Gives shop items a fixed base: the name doubles as the icon name, level and experience are 0,
 * and premium is always false.
 */
package com.vallalix.android.tapzoo.model;

/** A catalog item sold in the shop (support, staff and other items). */
public abstract class ShopItem extends ShopItemBase {
  protected ShopItem(String name, Reward cost, String typeName) {
    super(name, 0, 0, name, cost, 57, 57, -1, Reward.NONE, false, typeName);
  }
}
