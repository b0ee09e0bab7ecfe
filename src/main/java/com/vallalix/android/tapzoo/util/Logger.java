/*
 * Thin wrappers over android.util.Log: d logs at debug level; e, error, exception and critical at
 * error level, critical with a "CRITICAL: " prefix; logException only at warning level.
 */
package com.vallalix.android.tapzoo.util;

import android.util.Log;

/** Logging through android.util.Log. */
public class Logger {
  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void error(String tag, String msg, Throwable t) {
    Log.e(tag, msg, t);
  }

  public static void exception(String tag, String msg, Throwable t) {
    Log.e(tag, msg, t);
  }

  public static void critical(String tag, String msg, Throwable t) {
    Log.e(tag, "CRITICAL: " + msg, t);
  }

  public static void logException(String tag, String msg, Throwable t) {
    Log.w(tag, msg, t);
  }
}
