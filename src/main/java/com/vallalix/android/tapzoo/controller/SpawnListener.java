package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.model.Animal;
import com.vallalix.android.tapzoo.model.CatalogItem;
import com.vallalix.android.tapzoo.model.Direction;
import com.vallalix.android.tapzoo.model.ItemBundle;
import com.vallalix.android.tapzoo.model.PolicyListener;

class SpawnListener implements PolicyListener {
    final AnimalSpawner spawner;

    SpawnListener(AnimalSpawner spawner) {
        this.spawner = spawner;
    }

    @Override
    public void onBundleGranted(ItemBundle event) {
        // Every Animal item in a granted bundle is handed to the park at defaultOffset, which
        // places it on a free location. Other catalog items are ignored here.
        for (CatalogItem item : event.getItems()) {
            if (item instanceof Animal) {
                spawner.spawnAt((Animal) item,
                        Direction.north,
                        AnimalSpawner.defaultOffset);
            }
        }
    }

    @Override
    public void onUpdateStarted() {
    }

    @Override
    public void onUpdateFinished() {
    }

    @Override
    public void onBundlePending(ItemBundle event) {
    }
}
