/*
 * Two accessors shared by catalog entries and map land.
 */
package com.vallalix.android.tapzoo.model;

/** A named thing of the map, of a kind given by its type name. */
public interface MapItem {
  String getName();

  String getTypeName();
}
