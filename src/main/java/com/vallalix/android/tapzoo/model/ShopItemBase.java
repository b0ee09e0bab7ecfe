package com.vallalix.android.tapzoo.model;

/** A priced catalog entry: animals, decorations and the shop's packs. */
public abstract class ShopItemBase implements CatalogItem {
  private final String name;
  private final String iconName;
  private final Reward cost;
  private final int iconWidth;
  private final int iconHeight;
  private final boolean premium;
  private final String typeName;

  /** level, experience, limit and income are not used yet. */
  public ShopItemBase(String name, int level, int experience, String iconName, Reward cost,
      int iconWidth, int iconHeight, int limit, Reward income, boolean premium, String typeName) {
    this.name = name;
    this.iconName = iconName;
    this.cost = cost;
    this.iconWidth = iconWidth;
    this.iconHeight = iconHeight;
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
    return "Icons/";
  }

  public Icon getIcon() {
    return new Icon(getIconPath() + iconName + ".png", iconWidth, iconHeight);
  }
}
