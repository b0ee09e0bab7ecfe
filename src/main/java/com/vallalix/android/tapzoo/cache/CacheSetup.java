/*
 * Holds one static directory path, which stays null until setCacheDir is called.
 */
package com.vallalix.android.tapzoo.cache;

/** Where the sprite cache lives (set only in non-release builds). */
public class CacheSetup {
  private static String cacheDir;

  public static void setCacheDir(String dir) {
    cacheDir = dir;
  }

  public static String getCacheDir() {
    return cacheDir;
  }
}
