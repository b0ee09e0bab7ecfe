/*
 * Keeps game time as device time plus a server offset and drives one-second ticks on the main
 * thread. Ticks run only while there are listeners: the first listener added posts the tick, and
 * removing the last cancels it. Each tick posts the next one and reports the real milliseconds
 * since the previous tick.
 */
package com.vallalix.android.tapzoo.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Game time (device time moved to the server's); ticks its listeners once a second. */
public class GameClock {
  private static final GameClock instance = new GameClock();

  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Copy-on-write so listeners can remove themselves while being notified.
   */
  private final List<TimeListener> listeners = new CopyOnWriteArrayList<TimeListener>();
  private final Runnable tick = new ClockTickRunnable(this);
  private long offset;
  private long lastTick;

  public static GameClock getInstance() {
    return instance;
  }

  public static long getTimeInMillis() {
    return getInstance().getTime();
  }

  public long getTime() {
    return System.currentTimeMillis() + offset;
  }

  public void setServerTime(long ms) {
    long old = offset;
    offset = ms - System.currentTimeMillis();
    for (TimeListener listener : listeners) {
      // Listeners get the jump; e.g. a new offset of 5000 ms after an old one of 2000 gives 3000.
      listener.onClockReset(offset - old);
    }
  }

  /** The first listener starts the ticks. */
  public void addListener(TimeListener listener) {
    if (listeners.isEmpty()) {
      // Uptime, not wall time, so the reported tick intervals ignore device clock changes.
      lastTick = SystemClock.uptimeMillis();
      handler.postDelayed(tick, 1000);
    }
    listeners.add(listener);
  }

  /** Removing the last listener stops the ticks. */
  public void removeListener(TimeListener listener) {
    if (listeners.remove(listener) && listeners.isEmpty()) {
      handler.removeCallbacks(tick);
    }
  }

  void tick() {
    long now = SystemClock.uptimeMillis();
    // Posted before the listeners run, so one that removes the last listener cancels it.
    handler.postDelayed(tick, 1000);
    for (TimeListener listener : listeners) {
      listener.onTick(now - lastTick);
    }
    lastTick = now;
  }
}
