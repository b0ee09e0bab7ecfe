/*
 * Gates premium animals on the player's unlocked names and turns pending database items claimed
 * with the "animal" filter into one ItemBundle per update. update notifies every registered
 * listener in four passes, so each listener sees started, pending, granted and finished in that
 * order, and all listeners see one stage before any sees the next.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.database.GameDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/** Which animals may spawn, and the grant of pending animals to its listeners as bundles. */
public class SpawnPolicy {
  private static final PendingFilter ANIMALS = new PendingFilter("animal");
  private final PlayerProgress player;
  private final List<PolicyListener> listeners = new ArrayList<PolicyListener>();

  public SpawnPolicy(Park park, PlayerProgress player) {
    this.player = player;
  }

  /** Premium animals only once the player has unlocked them. */
  public boolean isAllowed(Animal animal) {
    if (!animal.isPremium()) {
      return true;
    }
    // Linear, case-sensitive match of the animal's name against each unlocked name.
    for (String name : player.getUnlockedNames()) {
      if (name.equals(animal.getName())) {
        return true;
      }
    }
    return false;
  }

  /** Updates at once, so pending animals reach the new listener. */
  public void addListener(PolicyListener listener) {
    // The ArrayList allows duplicates: a listener added twice gets every callback twice, and
    // removeListener drops one copy per call.
    listeners.add(listener);
    update();
  }

  public void removeListener(PolicyListener listener) {
    listeners.remove(listener);
  }

  /** Claims the pending animals and grants them as one bundle, when there are any. */
  public void update() {
    // Listeners must not add or remove listeners from inside a callback, since these for-each
    // loops would then throw ConcurrentModificationException.
    for (PolicyListener l : listeners) {
      l.onUpdateStarted();
    }
    List<CatalogItem> items = new ArrayList<CatalogItem>();
    for (PendingItem p : GameDatabaseHelper.getExistingInstance().drainPendingItems(ANIMALS)) {
      Animal animal = AnimalRegistry.getInstance().getAnimal(p.getName());
      // Names the registry does not know are skipped, so the bundle can be smaller than the
      // claimed list.
      if (animal != null) {
        items.add(animal);
      }
    }
    // With nothing usable claimed no bundle is made, but started and finished still reach every
    // listener.
    if (!items.isEmpty()) {
      ItemBundle bundle = new ItemBundle(items);
      for (PolicyListener l : listeners) {
        l.onBundlePending(bundle);
      }
      for (PolicyListener l : listeners) {
        l.onBundleGranted(bundle);
      }
    }
    for (PolicyListener l : listeners) {
      l.onUpdateFinished();
    }
  }
}
