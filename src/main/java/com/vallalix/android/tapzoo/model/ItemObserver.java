/*
 * Two callbacks, one for adding a pending item and one for a later update.
 */
package com.vallalix.android.tapzoo.model;

/** Told when a pending item is added or updated. */
public interface ItemObserver {
  void onItemAdded(PendingItem item);

  void onItemUpdated(PendingItem item);
}
