// Stand-in for Google Play in-app billing (not rebuilt): answers every purchase unpaid unless a test calls answerNextPurchasePaid().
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

  public static synchronized void purchase(String sku, Listener listener) {
    String token = nextPaid ? UUID.randomUUID().toString() : null;
    nextPaid = false;
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(sku, token));
  }

  /** Test hook: the next purchase is answered paid with a fresh token. */
  public static synchronized void answerNextPurchasePaid() {
    nextPaid = true;
  }
}
