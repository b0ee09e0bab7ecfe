/*
 * Lists the kinds of zoo a view can show; MULTI is the only one.
 */
package com.vallalix.android.tapzoo.game;

/**
 * The kind of zoo a view shows.
 */
public enum ZooMode {
  MULTI
}
