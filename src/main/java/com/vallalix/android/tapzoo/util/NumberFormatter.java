/*
 * Locale.US keeps comma grouping on every device, so -1234 gives "-1,234".
 */
package com.vallalix.android.tapzoo.util;

import java.util.Locale;

/** Digits grouped by thousands: 1,234,567. */
public class NumberFormatter {
  public static String format(long n) {
    return String.format(Locale.US, "%,d", n);
  }
}
