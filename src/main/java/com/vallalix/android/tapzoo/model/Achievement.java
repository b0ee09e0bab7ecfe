package com.vallalix.android.tapzoo.model;

/** An achievement the player earned, known by its id. */
public class Achievement {
  private final String id;

  public Achievement(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
