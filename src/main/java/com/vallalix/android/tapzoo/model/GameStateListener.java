/*
 * A single callback run whenever the player's progress changes.
 */
package com.vallalix.android.tapzoo.model;

/** Told on every change of the player's progress. */
public interface GameStateListener {
  void updateLevel();
}
