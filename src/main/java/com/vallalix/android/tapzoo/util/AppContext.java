/*
 * Static holder for one context, kept for the life of the process; getReportId reuses the device
 * id, which reads preferences through this context, so setContext must come first.
 */
package com.vallalix.android.tapzoo.util;

import android.content.Context;

/** Holds the activity given before onCreate; only the reference is kept. */
public class AppContext {
  private static Context context;

  public static void setContext(Context c) {
    context = c;
  }

  public static Context getContext() {
    return context;
  }

  public static String getReportId() {
    return DeviceId.getUdid();
  }
}
