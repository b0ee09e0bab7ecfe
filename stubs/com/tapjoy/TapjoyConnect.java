// Stand-in for the Tapjoy ad SDK (not rebuilt): no-op.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
  public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
  }
}
