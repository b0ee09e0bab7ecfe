/*
 * Collects crash messages with their versions as two-element arrays, in insertion order.
 */
package com.vallalix.android.tapzoo.model;

import java.util.ArrayList;
import java.util.List;

/** Stored crash reports, read back as one: each entry's message and version, in order. */
public class CrashReport {
  private final List<String[]> entries = new ArrayList<String[]>();

  public void addEntry(String message, String version) {
    entries.add(new String[] {message, version});
  }

  public List<String[]> getEntries() {
    // Returns the live list, not a copy, so changes to it change the report.
    return entries;
  }
}
