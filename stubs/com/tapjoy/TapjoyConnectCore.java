// Stand-in for the Tapjoy ad SDK (not rebuilt): no-op.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnectCore {
  public static void init(Context context) {
  }
}
