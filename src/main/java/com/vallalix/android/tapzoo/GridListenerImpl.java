/*
 * Writes each reported entity straight to the game database through the helper instance, which
 * must already exist when a change arrives.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.Entity;
import com.vallalix.android.tapzoo.model.GridListener;

/** Saves each entity the park reports as added or changed. */
class GridListenerImpl implements GridListener {
  GridListenerImpl(ZooActivity activity) {
  }

  @Override
  public void onEntityChanged(Entity entity) {
    GameDatabaseHelper.getExistingInstance().saveEntity(entity);
  }
}
