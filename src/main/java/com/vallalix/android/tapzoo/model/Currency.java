/*
 * Defines the game's two currencies with display names; the lowercase constant names also serve as
 * codes.
 */
package com.vallalix.android.tapzoo.model;

/** The two currencies: premium stars and coins. */
public enum Currency {
  stars("Stars"), coins("Coins");

  public final Info info;

  Currency(String displayName) {
    info = new Info(displayName);
  }

  public String getCode() {
    // The constant name itself, e.g. stars, which is also what Currency.valueOf expects when
    // reading the catalog.
    return name();
  }

  /** What the screens show for a currency. */
  public static final class Info {
    public final String displayName;

    Info(String displayName) {
      this.displayName = displayName;
    }
  }
}
