/*
 * Order matters: reordering or inserting constants shifts which step waits for which event, e.g.
 * step 3 waits for GORILLA_WAS_PLACED, ordinal 2.
 */
package com.vallalix.android.tapzoo.model;

/** Tutorial events in the order of the tutorial's steps: step n waits for ordinal n - 1. */
public enum TutorialEvent {
  TUTORIAL_OK_BUTTON_CLICKED,
  GORILLA_WAS_SELECTED,
  GORILLA_WAS_PLACED,
  GORILLA_WAS_SELECTED_TWICE,
  GORILLA_WAS_BRED,
  NEIGHBOR_WAS_VISITED,
  RETURNED_HOME,
  GORILLA_WAS_HARVESTED,
  GORILLA_HARVEST_TIME_INSPECTED,
  TUTORIAL_OK_BUTTON_CLICKED_TWICE
}
