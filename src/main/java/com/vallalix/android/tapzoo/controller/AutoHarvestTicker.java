/*
 * Forwards each game-clock tick to AutoHarvester.onTick, which decides whether to place harvest
 * targets.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.model.TimeListener;

class AutoHarvestTicker extends TimeListener {
    final AutoHarvester harvester;

    AutoHarvestTicker(AutoHarvester harvester) {
        this.harvester = harvester;
    }

    @Override
    protected void onTick(long dt) {
        harvester.onTick();
    }
}
