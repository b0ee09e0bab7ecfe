/*
 * Sends one error both to the log, with its stack trace, and to analytics, which gets only the
 * message.
 */
package com.vallalix.android.tapzoo.util;

import com.vallalix.android.tapzoo.analytics.Analytics;

/** Logs an error and records it in analytics. */
public class ErrorReporter {
  public static void report(ReportedError error) {
    Logger.error("error", error.getMessage(), error);
    Analytics.getInstance().recordError(error.getMessage());
  }
}
