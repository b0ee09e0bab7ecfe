/*
 * Groups the ActivityTask subclasses that run when a load completes; it adds no behaviour of its
 * own.
 */
package com.vallalix.android.tapzoo;

/**
 * Runs on the main thread once the game state has loaded.
 */
public abstract class LoadCallback extends ActivityTask {
  public LoadCallback(ZooActivity activity) {
    super(activity);
  }
}
