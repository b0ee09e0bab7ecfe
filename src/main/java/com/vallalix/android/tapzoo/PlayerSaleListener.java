/*
 * Each updateLevel call reads the HUD from the activity again, so a HUD created later is picked up
 * without registering again.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.model.AppListener;
import com.vallalix.android.tapzoo.model.PlayerProgress;

/** Re-checks the HUD's sale badge on every player change. */
class PlayerSaleListener implements AppListener {
  private final ZooActivity activity;

  PlayerSaleListener(ZooActivity activity, PlayerProgress player) {
    this.activity = activity;
  }

  @Override
  public void register() {
  }

  @Override
  public void updateLevel() {
    // No HUD exists until the scene starts.
    if (activity.getHud() != null) {
      activity.getHud().updateSaleVisibility();
    }
  }
}
