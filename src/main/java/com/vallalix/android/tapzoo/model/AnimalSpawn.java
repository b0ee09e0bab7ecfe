/*
 * Places a catalog animal at a grid cell; only the animal and position reach the base class.
 */
package com.vallalix.android.tapzoo.model;

/** The concrete PlacedAnimal; direction and park are not kept. */
public class AnimalSpawn extends PlacedAnimal {
  public AnimalSpawn(Animal animal, Point position, Direction direction, Park park) {
    super(animal, position);
  }
}
