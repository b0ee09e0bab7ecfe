/*
 * Calls update on every selectable in the park each time its AnimalTickListener fires while
 * registered with GameClock.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.Selectable;
import com.vallalix.android.tapzoo.model.TimeListener;

public class ParkUpdater {
    private Park park;
    private TimeListener ticker = new AnimalTickListener(this);

    public void setPark(Park park) {
        this.park = park;
    }

    public void updateAnimals() {
        // setPark must have been called before the first tick reaches here.
        for (Selectable s : park.getSelectables())
            s.update();
    }

    public void start() {
        GameClock.getInstance().addListener(ticker);
    }

    public void stop() {
        GameClock.getInstance().removeListener(ticker);
    }
}
