/*
 * Makes Animal instantiable; its constructor is package-private, so only model classes such as the
 * registry create types.
 */
package com.vallalix.android.tapzoo.model;

/** The one concrete Animal: an animal type of the catalog. */
public class AnimalType extends Animal {
  AnimalType(String name, Reward cost, boolean premium, boolean buyable, int growTime) {
    super(name, cost, premium, buyable, growTime);
  }
}
