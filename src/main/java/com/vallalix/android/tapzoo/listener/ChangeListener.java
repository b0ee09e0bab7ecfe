/*
 * A single callback that models use to report that their state changed.
 */
package com.vallalix.android.tapzoo.listener;

/**
 * Told when the model it is attached to has changed.
 */
public interface ChangeListener {
  void notifyChanged();
}
