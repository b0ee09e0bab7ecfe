/*
 * Runs a sale's end check when the main thread's handler fires the posted delay.
 */
package com.vallalix.android.tapzoo.model;

/** Posted by Bonus for its end time; checks whether the sale has ended. */
class BonusEndRunnable implements Runnable {
  final Bonus bonus;

  BonusEndRunnable(Bonus bonus) {
    this.bonus = bonus;
  }

  @Override
  public void run() {
    bonus.checkEnd();
  }
}
