/*
 * Maps experience to levels and back using one fixed ascending table.
 */
package com.vallalix.android.tapzoo.model;

/** The experience at which each of the ten levels starts. */
public class LevelTable {
  private static final LevelTable instance = new LevelTable();
  /** levels[i] starts level i + 1. */
  private final long[] levels = {0, 100, 250, 500, 1000, 2000, 3500, 5500, 8000, 11000};

  public static LevelTable getInstance() {
    return instance;
  }

  public long getMaxExperience() {
    return levels[levels.length - 1];
  }

  public int getMaxLevel() {
    return levels.length;
  }

  public int getLevel(long experience) {
    int level = 0;
    // Counts the starts at or below the experience; e.g. 300 passes 0, 100 and 250 and stops at
    // 500, giving level 3.
    while (level < levels.length && levels[level] <= experience) {
      level++;
    }
    return level;
  }

  /** Experience at which the level starts; the top level's for any level above it. */
  public long getExperience(int level) {
    // e.g. level 4 gives 500 and level 11 gives 11000.
    return levels[Math.min(level, levels.length) - 1];
  }
}
