// Stand-in for the Amazon in-app purchasing SDK (not rebuilt): answers every purchase FAILED (unpaid) unless a test calls answerNextPurchasePaid().
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PurchasingManager {
  private static BasePurchasingObserver observer;
  private static int lastRequest;
  private static boolean nextPaid;

  public static void registerObserver(BasePurchasingObserver o) {
    observer = o;
  }

  /** Returns a new request id; the registered observer gets the answer on the main looper. */
  public static synchronized String initiatePurchaseRequest(String sku) {
    String id = "request-" + ++lastRequest;
    PurchaseResponse response = nextPaid
        ? new PurchaseResponse(id, PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL,
            new Receipt(sku, UUID.randomUUID().toString()))
        : new PurchaseResponse(id, PurchaseResponse.PurchaseRequestStatus.FAILED, null);
    nextPaid = false;
    final BasePurchasingObserver o = observer;
    // Answered at once here, with no purchase screen; the real SDK answers after the user's
    // purchase flow.
    new Handler(Looper.getMainLooper()).post(() -> o.onPurchaseResponse(response));
    return id;
  }

  /** Test hook: the next purchase is answered SUCCESSFUL with a receipt. */
  public static synchronized void answerNextPurchasePaid() {
    nextPaid = true;
  }
}
