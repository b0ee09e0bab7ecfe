/*
 * Holds a pending catalog item's type, name, database id and claimed flag. Claiming is one-way:
 * nothing in this class clears the flag.
 */
package com.vallalix.android.tapzoo.model;

/** A catalog item owed to the player (e.g. a bought animal) until it is claimed. */
public class PendingItem {
  private int id = -1;
  private final String type;
  private final String name;
  private boolean claimed;

  /** type as PendingFilter matches it, e.g. "animal"; name of the catalog item. */
  public PendingItem(String type, String name) {
    this.type = type;
    // Neither value is checked against the catalog here.
    this.name = name;
  }

  /** The database row id; -1 until stored. */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public boolean isClaimed() {
    return claimed;
  }

  public void claim() {
    // Repeated claims change nothing.
    claimed = true;
  }
}
