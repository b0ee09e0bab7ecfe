/*
 * Keeps a park stocked with animals and drives their updates. start first fills the park up to
 * targetCount, then schedules a SpawnUpdater, and registers a SpawnListener that places animals
 * from granted bundles at defaultOffset. The SpawnUpdater calls updateAll about once a second and
 * spawnIfNeeded on every tenth of those passes. New animals come from pickRandomAnimal, and spawn
 * builds them, positions them and adds them to the park. stop reverses the scheduling and the
 * listener registration and closes the session.
 */
package com.vallalix.android.tapzoo.controller;

import com.vallalix.android.tapzoo.Session;
import com.vallalix.android.tapzoo.model.Animal;
import com.vallalix.android.tapzoo.model.AnimalRegistry;
import com.vallalix.android.tapzoo.model.AnimalSpawn;
import com.vallalix.android.tapzoo.model.Direction;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Park;
import com.vallalix.android.tapzoo.model.Point;
import com.vallalix.android.tapzoo.model.SpawnPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.actions.CCScheduler;
import org.cocos2d.actions.UpdateCallback;

/**
 * Controls spawning animals in a park.
 */
public class AnimalSpawner {
    /**
     * Top-left point used for animals from granted bundles.
     */
    static final Point defaultOffset = new Point(1, 2);
    /**
     * Shared by every spawner for random picks.
     */
    protected static Random random = new Random();
    private UpdateCallback updateCallback;
    private SpawnListener policyListener;
    protected final Park park;
    private Session session;
    private PlayerProgress player;

    private final SpawnPolicy policy;

    public AnimalSpawner(Park park, Session session, PlayerProgress player, SpawnPolicy policy) {
        this.park = park;
        this.session = session;
        this.player = player;
        this.policy = policy;
    }

    private void stopUpdates() {
        CCScheduler.sharedScheduler().unscheduleUpdate(updateCallback);
        updateCallback = null;
    }

    private void spawnMissing() {
        // Negative when the park holds more than the target, which runs the loop zero times; an
        // attempt that finds no free location simply adds nothing.
        int numToSpawn = targetCount() - park.getAnimalCount();
        for (int i = 0; i < numToSpawn; ++i) {
            spawn(pickRandomAnimal(), Direction.north, null, true);
        }
    }

    private boolean needsSpawn() {
        return (park.getAnimalCount() < targetCount());
    }

    /**
     * A fresh ArrayList, so removing from it leaves the list from Animal.getAllTypes untouched.
     */
    private ArrayList<Animal> allAnimalTypes() {
        return new ArrayList<Animal>(Animal.getAllTypes());
    }

    private List<Animal> unlockedAnimals() {
        ArrayList<Animal> animals = new ArrayList<Animal>();
        addUnlockedAnimals(animals);
        return animals;
    }

    private void addUnlockedAnimals(List<Animal> animals) {
        for (String animalName : player.getUnlockedNames()) {
            animals.add(AnimalRegistry.getInstance().getByName(animalName).getAnimal());
        }
    }

    /**
     * List.remove(Object) drops only the first equal entry, so each animal in the park removes at
     * most one element.
     */
    private void removeOwnedAnimals(List<Animal> animals) {
        for (AnimalSpawn spawn : park.getAnimalSpawns()) {
            animals.remove(spawn.getAnimal());
        }
    }

    public AnimalSpawn createSpawn(Animal animal, Direction orientation) {
        return new AnimalSpawn(animal, null, orientation, park);
    }

    public AnimalSpawn spawnAt(Animal animal, Direction direction, Point topLeft) {
        // topLeft is used as given, with no free-location search; a null topLeft returns null and
        // adds nothing.
        return spawn(animal, direction, topLeft, false);
    }

    public AnimalSpawn spawn(Animal animal, Direction direction, Point topLeft, boolean freeLocation) {
        AnimalSpawn spawn = createSpawn(animal, direction);
        if (freeLocation) {
            // Automatically choose a free location.
            topLeft = park.findFreeLocation(spawn);
        }
        if (topLeft == null) {
            // Without a location nothing is spawned.
            spawn = null;
        } else {
            // Position is set before addObject, and onPlaced runs only after the spawn is in the
            // park.
            spawn.setPosition(topLeft);
            park.addObject(spawn);
            spawn.onPlaced();
        }
        return spawn;
    }

    public void spawnIfNeeded() {
        if (needsSpawn()) {
            // Spawns at most one animal per call, on a free location.
            spawn(pickRandomAnimal(), Direction.north, null, true);
        }
    }

    protected int targetCount() {
        // Area 1000 gives 1000/180 = 5, so 7 animals; area 5000 gives 27, capped to 20, so 22; any
        // area under 180 gives 2.
        return Math.min(park.getArea() / 180, 20) + 2;
    }

    public void updateAll() {
        for (AnimalSpawn animal : park.getAnimalSpawns()) {
            animal.update();
        }
    }

    protected List<Animal> availableByUnlock() {
        List<Animal> animals = unlockedAnimals();
        removeOwnedAnimals(animals);
        return animals;
    }

    protected List<Animal> fallbackTypes() {
        List<Animal> list = allAnimalTypes();
        // Iterates a copy so removals do not throw ConcurrentModificationException; animals
        // already in the park stay in this pool.
        for (Animal a : new ArrayList<Animal>(list)) {
            if (a.isPremium()) {
                list.remove(a);
            }
        }
        return list;
    }

    protected List<Animal> availableAnimals() {
        List<Animal> list = new ArrayList<Animal>(Animal.getBuyableTypes());
        for (Animal a : new ArrayList<Animal>(list)) {
            // Premium types stay only if the policy allows them.
            if (a.isPremium() && !policy.isAllowed(a)) {
                list.remove(a);
            }
        }
        // Remove animals already in the park.
        removeOwnedAnimals(list);
        return list;

    }

    public Animal pickRandomAnimal() {
        // Fall back to wider pools when a pool is empty.
        List<Animal> animals = availableAnimals();
        if (animals.size() == 0) {
            animals = availableByUnlock();
            if (animals.size() == 0) {
                animals = fallbackTypes();
            }
        }

        // If all three pools are empty, nextInt(0) throws IllegalArgumentException.
        return animals.get(random.nextInt(animals.size()));
    }

    public void start() {
        // Tops the park up at once rather than one animal per spawnIfNeeded pass.
        spawnMissing();
        updateCallback = new SpawnUpdater(this);
        CCScheduler.sharedScheduler().scheduleUpdate(
                updateCallback, 0, false);
        policyListener = new SpawnListener(this);
        policy.addListener(policyListener);
    }

    public void stop() {
        stopUpdates();
        policy.removeListener(policyListener);
        session.close();
    }
}
