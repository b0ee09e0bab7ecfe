// Stand-in for the cocos2d-android engine (not rebuilt): per-frame update callbacks, ticked by CCDirector (lower priority number first).
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

public class CCScheduler {
  private static final CCScheduler shared = new CCScheduler();
  private final List<Entry> entries = new ArrayList<>();

  private static final class Entry {
    final UpdateCallback callback;
    final int priority;
    final boolean paused;

    Entry(UpdateCallback c, int p, boolean paused) {
      callback = c;
      priority = p;
      this.paused = paused;
    }
  }

  public static CCScheduler sharedScheduler() {
    return shared;
  }

  // Scheduling a callback again replaces its entry. A paused entry is not called.
  public void scheduleUpdate(UpdateCallback callback, int priority, boolean paused) {
    unscheduleUpdate(callback);
    int i = entries.size();
    while (i > 0 && entries.get(i - 1).priority > priority) {
      i--;
    }
    entries.add(i, new Entry(callback, priority, paused));
  }

  public void unscheduleUpdate(UpdateCallback callback) {
    entries.removeIf(e -> e.callback == callback);
  }

  public void tick(float dt) {
    for (Entry e : new ArrayList<>(entries)) {
      if (!e.paused && entries.contains(e)) {
        e.callback.update(dt);
      }
    }
  }
}
