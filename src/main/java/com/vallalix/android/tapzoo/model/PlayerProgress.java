/*
 * Holds the player's balances, experience and tutorial state, and reports changes. Level and the
 * values derived from it are computed from experience through LevelTable on each call. Rewards and
 * recorded events go through changed, which tells the single change listener and then every
 * progress listener. Tutorial listeners are told only when advance moves the step.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.ZooActions;
import com.vallalix.android.tapzoo.listener.ChangeListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's progress: coins, stars, experience and level, and the tutorial. */
public class PlayerProgress {
  /**
   * The same fixed one-name list for every player.
   */
  private static final List<String> UNLOCKED_NAMES =
      Collections.unmodifiableList(Arrays.asList("Barbours Rock Mouse"));

  private long money;
  private long premiumMoney;
  private long experience;
  /** 1 to 10; 11 once the tutorial is complete. */
  private int step;
  /** A bit per TutorialEvent ordinal that occurred. */
  private int events;
  private TutorialEvent lastEvent;
  private boolean ready;
  private int offerCoins;
  private int offerStars;
  private ChangeListener changeListener;
  /**
   * Copy-on-write so listeners may add or remove listeners while being notified.
   */
  private final List<GameStateListener> listeners = new CopyOnWriteArrayList<GameStateListener>();
  private final List<TutorialStateListener> tutorialListeners =
      new CopyOnWriteArrayList<TutorialStateListener>();

  public PlayerProgress(long money, long premiumMoney, long experience, int step, int events,
      TutorialEvent lastEvent) {
    this.money = money;
    this.premiumMoney = premiumMoney;
    this.experience = experience;
    this.step = step;
    this.events = events;
    this.lastEvent = lastEvent;
  }

  public long getMoney() {
    return money;
  }

  public long getPremiumMoney() {
    return premiumMoney;
  }

  public long getExperience() {
    return experience;
  }

  public int getLevel() {
    return LevelTable.getInstance().getLevel(experience);
  }

  public long getExperienceForNextLevel() {
    // At the top level this returns the top level's own start, e.g. level 10 gives 11000.
    return LevelTable.getInstance().getExperience(getLevel() + 1);
  }

  /** Coins per star in a coin pack: 100 per level. */
  public int getCoinMultiplier() {
    // e.g. level 3 gives 300.
    return 100 * getLevel();
  }

  public void addReward(Reward reward) {
    // Any currency other than stars counts as coins.
    if (reward.getCurrency() == Currency.stars) {
      premiumMoney += reward.getAmount();
    } else {
      money += reward.getAmount();
    }
    changed();
  }

  /** The server's offer, kept as given. */
  public void setOffer(int coins, int stars) {
    offerCoins = coins;
    offerStars = stars;
  }

  /** Names of the animals the player has unlocked. */
  public List<String> getUnlockedNames() {
    return UNLOCKED_NAMES;
  }

  /** With getCapacity: the level reached against the number of levels. */
  public int getCount() {
    return getLevel();
  }

  public int getCapacity(int minimum) {
    // Never below the number of levels, 10; a larger minimum wins.
    return Math.max(minimum, LevelTable.getInstance().getMaxLevel());
  }

  /** The progress the server is told about. */
  public long getValue() {
    return experience;
  }

  public boolean isReady() {
    return ready;
  }

  /** Marks the state ready and tells the listeners. */
  public void refresh() {
    // Unlike changed, this tells the progress listeners without notifying the change listener.
    ready = true;
    for (GameStateListener listener : listeners) {
      listener.updateLevel();
    }
  }

  public void addListener(GameStateListener listener) {
    listeners.add(listener);
  }

  public void addListener(TutorialStateListener listener) {
    tutorialListeners.add(listener);
  }

  public void removeListener(TutorialStateListener listener) {
    tutorialListeners.remove(listener);
  }

  public void setChangeListener(ChangeListener listener) {
    changeListener = listener;
  }

  /** The progress does not use the park's stats, the sale or the view's actions. */
  public void setPark(StatsModel park) {
  }

  public void setSaleModel(SaleModel saleModel) {
  }

  public void setSession(ZooActions session) {
  }

  public int getStep() {
    return step;
  }

  public boolean isComplete() {
    // Complete once the step has moved past the position of the last event.
    return step > TutorialEvent.values().length;
  }

  /** Moves to the next step only when the event is the one the current step waits for. */
  public void advance(TutorialEvent event) {
    // Step n waits for the event with ordinal n - 1, so step 1 needs ordinal 0; any other event is
    // ignored.
    if (event.ordinal() == step - 1) {
      step++;
      // Recording saves and tells the progress listeners before the tutorial listeners run.
      record(event);
      for (TutorialStateListener listener : tutorialListeners) {
        listener.onStateChanged();
      }
    }
  }

  /** Records the event as occurred and last, without moving the step. */
  public void record(TutorialEvent event) {
    // Sets the event's bit, e.g. ordinal 2 adds 4; the mask holds ordinals 0 to 31.
    events |= 1 << event.ordinal();
    lastEvent = event;
    changed();
  }

  public boolean hasOccurred(TutorialEvent event) {
    // The shift binds before the AND, so this tests just the event's bit.
    return (events & 1 << event.ordinal()) != 0;
  }

  public TutorialEvent getLastEvent() {
    return lastEvent;
  }

  /** Saves the state and tells the listeners. */
  private void changed() {
    if (changeListener != null) {
      changeListener.notifyChanged();
    }
    for (GameStateListener listener : listeners) {
      listener.updateLevel();
    }
  }
}
