/*
 * Static holder for one context; setContext overwrites any earlier one.
 */
package com.vallalix.android.tapzoo.util;

import android.content.Context;

/** The context of the running game. */
public class Environment {
  private static Context context;

  public static void setContext(Context c) {
    context = c;
  }
}
