/*
 * Carries the type string that pending items are matched against.
 */
package com.vallalix.android.tapzoo.model;

/** Selects the unclaimed pending items of one type. */
public class PendingFilter {
  private final String type;

  public PendingFilter(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
