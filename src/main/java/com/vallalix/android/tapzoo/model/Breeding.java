/*
 * Exposes only the placed animal that a breeding produces.
 */
package com.vallalix.android.tapzoo.model;

/** A breeding in the nursery and the animal it yields. */
public interface Breeding {
  PlacedAnimal getResult();
}
