/*
 * Calls ParkUpdater.updateAnimals on the first game-clock tick and then on every 16th tick, since
 * countdown runs from 15 down through 0; a clock reset makes the next tick update at once.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.model.TimeListener;

class AnimalTickListener extends TimeListener {
    final ParkUpdater updater;
    int countdown = 0;

    AnimalTickListener(ParkUpdater updater) {
        this.updater = updater;
    }

    @Override
    protected void onTick(long dt) {
        if (countdown-- <= 0) {
            updater.updateAnimals();
            countdown = 15;
        }
    }

    @Override
    public void onClockReset(long dt) {
        countdown = 0;
    }
}
