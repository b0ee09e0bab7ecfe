package com.vallalix.android.tapzoo.model;

import java.util.ArrayList;
import java.util.List;

/** Stored crash reports, one "version: message" entry each. */
public class CrashReport {
  private final List<String> entries = new ArrayList<String>();

  public void addEntry(String message, String version) {
    entries.add(version + ": " + message);
  }
}
