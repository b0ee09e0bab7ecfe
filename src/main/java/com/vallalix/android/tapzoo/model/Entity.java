/*
 * Base class for everything on the park grid. It keeps the name, top-left cell, database id and
 * one change listener. Subclasses override the footprint size and the kind flags. Among this
 * class's own setters, only moving reports a change.
 */
package com.vallalix.android.tapzoo.model;

import com.vallalix.android.tapzoo.listener.ChangeListener;

/** A thing placed on the park grid: a name, a top-left cell and a square footprint. */
public abstract class Entity {
  private final String name;
  private Point position;
  private int id = -1;
  private ChangeListener listener;

  protected Entity(String name, Point position) {
    this.name = name;
    this.position = position;
  }

  public String getName() {
    return name;
  }

  public Point getPosition() {
    return position;
  }

  /** Moving reports a change. */
  public void setPosition(Point position) {
    this.position = position;
    changed();
  }

  /** The database row id; -1 until stored. */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /** The one listener (its table) told of changes. */
  public void setChangeListener(ChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Nothing happens while no listener is set.
   */
  protected void changed() {
    if (listener != null) {
      listener.notifyChanged();
    }
  }

  /** Side of the square footprint, in cells. */
  public int getSize() {
    // 1 by default; an override returning 3 makes the entity cover 3x3 cells starting at its
    // position.
    return 1;
  }

  public boolean isPlant() {
    return false;
  }

  public boolean isFence() {
    return false;
  }

  public boolean isSidewalk() {
    return false;
  }
}
