/*
 * Holds an animal type's catalog data: whether the shop sells it and how many seconds it grows.
 * The type lists come from the shared AnimalRegistry.
 */
package com.vallalix.android.tapzoo.model;

import java.util.ArrayList;
import java.util.List;

/** A catalog animal; every instance is an AnimalType made by AnimalRegistry from the catalog. */
public abstract class Animal extends ShopItemBase {
  private final boolean buyable;
  private final int growTime;

  Animal(String name, Reward cost, boolean premium, boolean buyable, int growTime) {
    // Name, cost and premium flag pass to the base; every animal gets the fixed type name Animal.
    super(name, 0, 0, name, cost, 57, 57, -1, Reward.NONE, premium, "Animal");
    this.buyable = buyable;
    this.growTime = growTime;
  }

  public static List<Animal> getAllTypes() {
    return AnimalRegistry.getInstance().getAnimals();
  }

  public static List<Animal> getBuyableTypes() {
    List<Animal> list = new ArrayList<Animal>();
    // Filters in the registry's catalog order, so the shop lists buyable animals in that order
    // too.
    for (Animal a : getAllTypes()) {
      if (a.buyable) {
        list.add(a);
      }
    }
    return list;
  }

  public Animal getAnimal() {
    return this;
  }

  /** Seconds a newly placed animal grows. */
  public int getGrowTime() {
    return growTime;
  }
}
