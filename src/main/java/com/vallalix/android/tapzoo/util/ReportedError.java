/*
 * Checked exception carrying only a message, the type ErrorReporter.report takes.
 */
package com.vallalix.android.tapzoo.util;

/** An error worth reporting that is not thrown. */
public class ReportedError extends Exception {
  public ReportedError(String message) {
    super(message);
  }
}
