/*
 * Throttles per-frame cocos2d updates: once at least a second has built up it updates all animals,
 * and on every tenth such pass it asks for a spawn.
 */
package com.vallalix.android.tapzoo.controller;

import org.cocos2d.actions.UpdateCallback;

class SpawnUpdater implements UpdateCallback {
    final AnimalSpawner owner;
    float elapsed;
    int tickCount;

    SpawnUpdater(AnimalSpawner owner) {
        this.owner = owner;
        tickCount = 0;
    }

    @Override
    public void update(float delta) {
        elapsed += delta;
        if (elapsed < 1)
            return;
        // Resetting to 0 drops any time beyond a second instead of carrying it over.
        elapsed = 0;

        owner.updateAll();

        tickCount++;
        if (tickCount < 10)
            return;
        tickCount = 0;

        owner.spawnIfNeeded();
    }
}
