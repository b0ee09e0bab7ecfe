/*
 * Adds a registration call to the progress listener callback.
 */
package com.vallalix.android.tapzoo.model;

/** A progress listener of the app that registers itself first. */
public interface AppListener extends GameStateListener {
  void register();
}
