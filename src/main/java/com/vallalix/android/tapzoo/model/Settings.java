package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.listener.ChangeListener;

/** Game settings: how many harvest targets the park holds at most. */
public class Settings extends SaleModel {
  private static final int SPAWN_CAPACITY = 10;
  private ChangeListener changeListener;

  public int getSpawnCapacity() {
    return SPAWN_CAPACITY;
  }

  public void setChangeListener(ChangeListener listener) {
    changeListener = listener;
  }
}
