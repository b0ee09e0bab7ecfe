/*
 * Starts a phone-bill payment and keeps its id. Later refreshes credit the paid amount as stars to
 * the current player and then clear the id, so each payment is credited once.
 */
package com.vallalix.android.tapzoo;

import android.app.Activity;

import com.fortumo.android.Fortumo;
import com.vallalix.android.tapzoo.model.Currency;
import com.vallalix.android.tapzoo.model.PlayerProgress;
import com.vallalix.android.tapzoo.model.Reward;

/**
 * Activity base that takes phone-bill payments through Fortumo. A paid payment credits the
 * stars Fortumo reports for it once, as soon as a player exists.
 */
public abstract class FortumoActivity extends Activity {
  /** The payment not yet credited, or 0. */
  private long pendingPayment;

  protected abstract double getCompletionRatio();

  public abstract PlayerProgress getCurrentPlayer();

  public void startPhoneBillPurchase() {
    // Overwrites any earlier pending id, so only the latest payment is tracked.
    pendingPayment = Fortumo.startPayment(this);
  }

  protected void refreshPaymentStatus() {
    PlayerProgress player = getCurrentPlayer();
    // All three checks must pass; otherwise the id is kept and a later refresh tries again.
    if (pendingPayment != 0 && player != null && Fortumo.isPaid(pendingPayment)) {
      player.addReward(new Reward(Fortumo.getPaidAmount(pendingPayment), Currency.stars));
      pendingPayment = 0;
    }
  }
}
