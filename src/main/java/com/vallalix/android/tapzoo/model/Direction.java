/*
 * Lists the facing directions; north is the only one.
 */
package com.vallalix.android.tapzoo.model;

/** The way a placed animal faces. */
public enum Direction {
  north
}
