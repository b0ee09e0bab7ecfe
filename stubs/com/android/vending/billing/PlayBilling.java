// Stand-in for Google Play in-app billing (not rebuilt): billing is supported unless a test calls setBillingSupported(false);
// every purchase is answered unpaid unless a test calls answerNextPurchasePaid().
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PlayBilling {
  /** Gets the answer on the main looper; token is null when unpaid. */
  public interface Listener {
    void onPurchaseResult(String sku, String token);
  }

  private static boolean nextPaid;
  private static volatile boolean supported = true;

  public static boolean isBillingSupported() {
    return supported;
  }

  public static synchronized void purchase(String sku, Listener listener) {
    String token = nextPaid ? UUID.randomUUID().toString() : null;
    nextPaid = false;
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(sku, token));
  }

  /** Test hook: the next purchase is answered paid with a fresh token. */
  public static synchronized void answerNextPurchasePaid() {
    nextPaid = true;
  }

  /** Test hook. */
  public static void setBillingSupported(boolean value) {
    supported = value;
  }
}
