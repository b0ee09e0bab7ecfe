/*
 * Immutable catalog entry that keeps only the name, cost, premium flag and type name from its wide
 * constructor; CatalogItem callers read the name and type name through the overrides.
 */
package com.vallalix.android.tapzoo.model;

/** A priced catalog entry: animals, decorations and the shop's packs. */
public abstract class ShopItemBase implements CatalogItem {
  private final String name;
  private final Reward cost;
  private final boolean premium;
  private final String typeName;

  /** level, experience, the icon's name and size, limit and income are not used. */
  public ShopItemBase(String name, int level, int experience, String iconName, Reward cost,
      int iconWidth, int iconHeight, int limit, Reward income, boolean premium, String typeName) {
    this.name = name;
    this.cost = cost;
    this.premium = premium;
    this.typeName = typeName;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getTypeName() {
    return typeName;
  }

  public Reward getCost() {
    return cost;
  }

  /** Premium items are bought with stars and must be unlocked. */
  public boolean isPremium() {
    return premium;
  }

  public String getIconPath() {
    // Returns the same folder prefix for every item, without the item's own name.
    return "Icons/";
  }

  /** Nothing shows catalog icons. */
  public Icon getIcon() {
    return null;
  }
}
