/*
 * A single callback for an entity entering the loaded park.
 */
package com.vallalix.android.tapzoo.model;

/** Told by the park when an entity is added once the park is loaded. */
public interface GridListener {
  void onEntityChanged(Entity entity);
}
