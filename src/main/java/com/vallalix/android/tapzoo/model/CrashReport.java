package com.vallalix.android.tapzoo.model;

/** Stored crash reports, read back as one; nothing reads their entries yet. */
public class CrashReport {
  public void addEntry(String message, String version) {
  }
}
