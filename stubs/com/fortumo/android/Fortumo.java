// Stand-in for the Fortumo phone-billing SDK (not rebuilt): no operator is supported and no payment is paid unless a test says so, and for the stars it says.
package com.fortumo.android;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Fortumo {
  private static volatile boolean supported;
  private static long lastPayment;
  /** Paid payments and the stars each paid. */
  private static final Map<Long, Long> paid = new ConcurrentHashMap<>();

  public static boolean isSupportedOperator(Context context) {
    return supported;
  }

  /** Starts a phone-bill payment and returns its id (ids start at 1). */
  public static synchronized long startPayment(Context context) {
    return ++lastPayment;
  }

  public static boolean isPaid(long paymentId) {
    return paid.containsKey(paymentId);
  }

  /** The stars the payment paid, 0 while unpaid. */
  public static long getPaidAmount(long paymentId) {
    return paid.getOrDefault(paymentId, 0L);
  }

  /** Test hook. */
  public static void setSupportedOperator(boolean value) {
    supported = value;
  }

  /** Test hook: the most recently started payment is reported paid, for that many stars. */
  public static synchronized void markLastPaymentPaid(long stars) {
    paid.put(lastPayment, stars);
  }
}
