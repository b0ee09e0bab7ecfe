package com.vallalix.android.tapzoo.model;

/** A piece of land of a map: its id and what upgrading or expediting it costs. */
public class Land implements MapItem {
  private final int mapId;
  private final String name;
  private final Reward upgradeCost;
  private final Reward expediteCost;

  public Land(int mapId, String name, Reward upgradeCost, Reward expediteCost) {
    this.mapId = mapId;
    this.name = name;
    this.upgradeCost = upgradeCost;
    this.expediteCost = expediteCost;
  }

  public int getMapId() {
    return mapId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getTypeName() {
    return "Land";
  }

  public Reward getUpgradeCost() {
    return upgradeCost;
  }

  public Reward getExpediteCost() {
    return expediteCost;
  }
}
