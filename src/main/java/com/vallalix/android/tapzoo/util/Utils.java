/*
 * Null-safe emptiness test; a whitespace-only string counts as non-empty.
 */
package com.vallalix.android.tapzoo.util;

/** String helpers. */
public class Utils {
  public static boolean isNullOrEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
