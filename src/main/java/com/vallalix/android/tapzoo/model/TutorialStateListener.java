/*
 * Single-method callback run after each tutorial step change.
 */
package com.vallalix.android.tapzoo.model;

/** Told when the tutorial moves to another step. */
public interface TutorialStateListener {
  void onStateChanged();
}
