/*
 * Places harvest targets on free grid cells as game time passes and saves each one to the
 * database. start tops the grid up to four targets and registers a ticker on GameClock. On each
 * tick it adds one target per two minutes since the last placement, limited by the grid's spawn
 * capacity of at most 20. This happens only while the park screen shows with its menu closed and
 * the player is level 3 or higher.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.ZooActivity;
import com.vallalix.android.tapzoo.database.GameDatabaseHelper;
import com.vallalix.android.tapzoo.model.GameClock;
import com.vallalix.android.tapzoo.model.HarvestTarget;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.model.TimeListener;
import com.vallalix.android.tapzoo.screen.ParkScreen;

/**
 * Periodically adds harvest targets to the game grid.
 */
public class AutoHarvester {
    /**
     * Used only as the shape passed to findFreeLocation.
     */
    private static final HarvestTarget footprint = new HarvestTarget(
            new Point(-1, -1));
    private final ZooActivity activity;
    private long lastHarvestTime;

    TimeListener ticker;

    public AutoHarvester(ZooActivity activity) {
        this.activity = activity;
        ticker = new AutoHarvestTicker(this);
    }

    private void tickIfReady() {
        if (canHarvest()) {
            harvestLoop(harvestCount());
        }
    }

    private boolean canHarvest() {
        return (activity.getZooViewGrid().getScreen() instanceof ParkScreen)
                && !activity.getZooView().getMenu().isOpen();
    }

    private int harvestCount() {
        // For example, 9 minutes gives 4, and with capacity 20 and 18 targets present the room is
        // 2, so 2 are placed; with no grid capHarvest yields -1, so nothing is placed.
        return Math.min(
                capHarvest(minutesSinceHarvest()),
                maxHarvest() - occupiedCount());
    }

    private int minutesSinceHarvest() {
        return (int) ((GameClock.getInstance().getTime() - lastHarvestTime) / 60000L);
    }

    private int occupiedCount() {
        return activity.getGameGrid() == null ? -1
                : activity.getGameGrid().getHarvestTargets().size();
    }

    private void harvestLoop(int harvestCount) {
        if (activity.getPlayer() == null
                || activity.getPlayer().getLevel() < 3) {
            return;
        }
        while (harvestCount-- > 0) {
            harvestOne();
        }
    }

    public void harvestOne() {
        Point where = activity.getGameGrid().findFreeLocation(footprint);
        if (where != null) {
            // The clock restarts only when a target is placed, so minutes keep adding up while the
            // grid has no free cell.
            lastHarvestTime = GameClock.getInstance().getTime();
            HarvestTarget trash = new HarvestTarget(where);
            activity.getGameGrid().addObject(trash);
            GameDatabaseHelper.getExistingInstance().saveTrash(trash);
        }
    }

    public int maxHarvest() {
        return activity.getGameGrid() == null ? -1 : Math.min(
                activity.getGameGrid().getSettings().getSpawnCapacity(), 20);
    }

    public void onTick() {
        tickIfReady();
    }

    public int capHarvest(int minutesPassed) {
        return Math.min(minutesPassed / 2, maxHarvest());
    }

    public void start() {
        harvestLoop(Math.max(4 - occupiedCount(), 0));
        // Set after the initial fill so elapsed minutes count from start.
        lastHarvestTime = GameClock.getInstance().getTime();
        GameClock.getInstance().addListener(ticker);
    }

    public void stop() {
        GameClock.getInstance().removeListener(ticker);
    }
}
