/*
 * A single shared instance whose clear removes the entries directly under the directory that
 * CacheSetup reports.
 */
package com.vallalix.android.tapzoo.dcon;

import com.vallalix.android.tapzoo.cache.CacheSetup;

import java.io.File;

/** The sprite cache on disk. */
public class DConCache {
  private static final DConCache instance = new DConCache();

  public static DConCache getInstance() {
    return instance;
  }

  /** Deletes the files in the cache directory, if one is set. */
  public void clear() {
    String dir = CacheSetup.getCacheDir();
    // listFiles returns null when the path is missing or is not a directory, so both cases skip
    // the loop.
    File[] files = dir == null ? null : new File(dir).listFiles();
    if (files != null) {
      for (File f : files) {
        f.delete();
      }
    }
  }
}
