/*
 * Lists toggles, each tied to a database schema version; getDatabaseVersion scans them all for the
 * highest.
 */
package com.vallalix.android.tapzoo;

/** Switchable features, each with the database version it came with. */
public enum Feature {
  INVITE_A_FRIEND(1, true),
  CLEAR_DCON_AFTER_SPRITE_SHEETS(30, true),
  CRASH_REPORTS(31, true);

  private final int version;
  /**
   * Public and mutable, so a flag can be switched at run time for every user of the constant.
   */
  public boolean enabled;

  Feature(int version, boolean enabled) {
    this.version = version;
    this.enabled = enabled;
  }

  public int getVersion() {
    return version;
  }

  /** The schema version: the newest feature's version. */
  public static int getDatabaseVersion() {
    int version = 0;
    // With the versions 1, 30 and 31, the loop yields 31 whatever their order.
    for (Feature feature : values()) {
      version = Math.max(version, feature.version);
    }
    return version;
  }
}
