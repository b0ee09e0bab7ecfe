/*
 * Models a timed currency sale and announces its end on the main thread. Construction posts an end
 * check only while the sale runs, so a zero percent posts nothing. The check posts itself again
 * while game time says the sale still runs, and it notifies the listeners once the sale has ended.
 */
package com.vallalix.android.tapzoo.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallalix.android.tapzoo.listener.ChangeListener;

import java.util.ArrayList;
import java.util.List;

/** A currency sale: extra percent until its end time; tells its listeners when it ends. */
public class Bonus {
  private final int percent;
  private final long endTime;
  private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

  public Bonus(Context context, int percent, long endTimeMillis) {
    this.percent = percent;
    this.endTime = endTimeMillis;
    if (isActive()) {
      scheduleEnd();
    }
  }

  private void scheduleEnd() {
    new Handler(Looper.getMainLooper()).postDelayed(new BonusEndRunnable(this),
        endTime - GameClock.getTimeInMillis());
  }

  /** The server time may have moved the clock back, so the end is checked again. */
  void checkEnd() {
    if (isActive()) {
      scheduleEnd();
    } else {
      for (ChangeListener listener : listeners) {
        listener.notifyChanged();
      }
    }
  }

  public boolean isActive() {
    return percent > 0 && GameClock.getTimeInMillis() < endTime;
  }

  public int getPercent() {
    return percent;
  }

  public void addListener(ChangeListener listener) {
    listeners.add(listener);
  }
}
