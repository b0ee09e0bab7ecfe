/*
 * Keeps the last level seen and records an analytics event whenever the player's level rises above
 * it.
 */
package com.vallalix.android.tapzoo;

import com.vallalix.android.tapzoo.analytics.Analytics;
import com.vallalix.android.tapzoo.model.AppListener;
import com.vallalix.android.tapzoo.model.PlayerProgress;

/** Records each of the player's level-ups as an analytics event "level:<n>". */
class PlayerRecordListener implements AppListener {
  private final PlayerProgress player;
  private int level;

  PlayerRecordListener(ZooActivity activity, PlayerProgress player) {
    this.player = player;
  }

  @Override
  public void register() {
    // The stored level is the start, so it is not recorded as a level-up.
    level = player.getLevel();
  }

  @Override
  public void updateLevel() {
    int n = player.getLevel();
    // Only rises are recorded, e.g. 4 to 5 records "level:5". A drop or an unchanged level records
    // nothing but still moves the baseline.
    if (n > level) {
      Analytics.getInstance().recordEvent("level:" + n);
    }
    level = n;
  }
}
