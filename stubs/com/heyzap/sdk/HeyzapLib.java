// Stand-in for the Heyzap social SDK (not rebuilt): no-ops.
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {
  public static void setFlags(int flags) {
  }

  public static void load(Context context) {
  }

  public static void checkin(Context context) {
  }
}
