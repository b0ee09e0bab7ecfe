/*
 * Immutable pair of an amount and its currency, with NONE as the shared zero-coin reward.
 */
package com.vallalix.android.tapzoo.model;

/** An amount of one currency. */
public class Reward {
  public static final Reward NONE = new Reward(0, Currency.coins);

  private final long amount;
  private final Currency currency;

  public Reward(long amount, Currency currency) {
    this.amount = amount;
    this.currency = currency;
  }

  public long getAmount() {
    return amount;
  }

  public Currency getCurrency() {
    return currency;
  }

  @Override
  public String toString() {
    // Prints the amount, a space, then the currency's own string form, e.g. 50 with a currency
    // printing as coins gives "50 coins".
    return amount + " " + currency;
  }
}
