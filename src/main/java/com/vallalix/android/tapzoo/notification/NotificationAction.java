/*
 * Prefixes each constant's name with the app package to form its intent action, e.g.
 * "com.vallalix.android.tapzoo.LTO_EXPIRING_ACTION"; LTO_EXPIRING_ACTION's ordinal, 2, also serves
 * as a notification id, so renaming or reordering constants changes both.
 */
package com.vallalix.android.tapzoo.notification;

/** Intent actions of the notifications that open the game. */
public enum NotificationAction {
  BREEDING_FINISHED_ACTION, CROSSBREEDING_FINISHED_ACTION, LTO_EXPIRING_ACTION;

  public String getName() {
    return "com.vallalix.android.tapzoo." + name();
  }
}
