/*
 * Exposes only the id by which an earned achievement is identified.
 */
package com.vallalix.android.tapzoo.model;

/** An achievement the player earned, known by its id. */
public interface Achievement {
  String getId();
}
