/*
 * Enumerates the tags used to name sprites; only one tag is defined.
 */
package com.vallalix.android.tapzoo.graphics;

/** Names given to sprites. */
public enum NameTag {
  ACHIEVEMENT_SPARKLE_SPRITE
}
