/*
 * Tracks an animal's remaining grow time in milliseconds of game time. onPlaced starts the
 * countdown, and each update subtracts the game time that passed since the previous update.
 */
package com.vallalix.android.tapzoo.model;

/** An animal in the park (3x3 cells); it grows until its time left, counted in game time, is 0. */
public abstract class PlacedAnimal extends Entity implements Selectable {
  private final Animal animal;
  private long timeLeft;
  private long lastUpdate;

  protected PlacedAnimal(Animal animal, Point position) {
    super(animal.getName(), position);
    this.animal = animal;
  }

  public Animal getAnimal() {
    return animal;
  }

  /** Every Animal is an AnimalType. */
  public AnimalType getType() {
    return (AnimalType) animal;
  }

  /** Starts growing. */
  public void onPlaced() {
    setTimeLeft(animal.getGrowTime());
  }

  public void setTimeLeft(int seconds) {
    // Long arithmetic, so large second counts do not overflow int.
    timeLeft = seconds * 1000L;
    lastUpdate = GameClock.getInstance().getTime();
  }

  public boolean isGrowing() {
    return timeLeft > 0;
  }

  @Override
  public void update() {
    long now = GameClock.getInstance().getTime();
    // Clamped at 0; e.g. a 60 s grow time updated after 15 s leaves 45000 ms.
    timeLeft = Math.max(0, timeLeft - (now - lastUpdate));
    lastUpdate = now;
  }

  @Override
  public boolean isAnimal() {
    return true;
  }

  @Override
  public int getSize() {
    return 3;
  }
}
