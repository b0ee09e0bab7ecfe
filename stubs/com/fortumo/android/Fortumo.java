// Stand-in for the Fortumo phone-billing SDK (not rebuilt): no operator is supported and no payment is paid unless a test says so.
package com.fortumo.android;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Fortumo {
  private static volatile boolean supported;
  private static long lastPayment;
  private static final Set<Long> paid = ConcurrentHashMap.newKeySet();

  public static boolean isSupportedOperator(Context context) {
    return supported;
  }

  /** Starts a phone-bill payment and returns its id (ids start at 1). */
  public static synchronized long startPayment(Context context) {
    return ++lastPayment;
  }

  public static boolean isPaid(long paymentId) {
    return paid.contains(paymentId);
  }

  /** Test hook. */
  public static void setSupportedOperator(boolean value) {
    supported = value;
  }

  /** Test hook: the most recently started payment is reported paid. */
  public static synchronized void markLastPaymentPaid() {
    paid.add(lastPayment);
  }
}
