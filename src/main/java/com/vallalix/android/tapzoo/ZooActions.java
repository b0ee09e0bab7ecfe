/*
 * Keeps callbacks in the order they were added and runs them all on every call, over a copy, so a
 * callback may add new ones.
 */
package com.vallalix.android.tapzoo;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks run after each view action.
 */
public class ZooActions {
  private final List<Runnable> callbacks = new ArrayList<Runnable>();

  public void addCallback(Runnable callback) {
    callbacks.add(callback);
  }

  public void runCallbacks() {
    for (Runnable r : new ArrayList<Runnable>(callbacks)) {
      r.run();
    }
  }
}
