package com.vallalix.android.tapzoo.model;

/** A breeding in the nursery and the animal it yields. */
public class Breeding {
  private final PlacedAnimal result;

  public Breeding(PlacedAnimal result) {
    this.result = result;
  }

  public PlacedAnimal getResult() {
    return result;
  }
}
