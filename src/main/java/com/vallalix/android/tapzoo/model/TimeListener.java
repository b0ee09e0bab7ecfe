package com.vallalix.android.tapzoo.model;

/** Told of each GameClock tick and of each server-time reset. */
public abstract class TimeListener {
  /** dt: milliseconds since the previous tick. */
  protected abstract void onTick(long dt);

  /** dt: how far the server time moved the clock, in milliseconds. */
  public void onClockReset(long dt) {
  }
}
