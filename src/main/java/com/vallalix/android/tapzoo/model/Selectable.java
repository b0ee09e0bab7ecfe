/*
 * Contract for tappable park objects: a type test for animals and a periodic update hook.
 */
package com.vallalix.android.tapzoo.model;

/** Something in the park the player can tap, updated periodically. */
public interface Selectable {
  boolean isAnimal();

  void update();
}
