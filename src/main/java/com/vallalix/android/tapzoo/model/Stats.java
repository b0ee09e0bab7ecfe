package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.listener.ChangeListener;

/** The park's stats as the stats table stores them (no values yet). */
public class Stats extends StatsModel {
  private ChangeListener changeListener;

  public void setChangeListener(ChangeListener listener) {
    changeListener = listener;
  }
}
