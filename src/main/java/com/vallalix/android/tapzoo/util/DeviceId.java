/*
 * Caches the id in a static field after its first read or creation, so preferences are read once
 * per process.
 */
package com.vallalix.android.tapzoo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.util.UUID;

/** A random id made on first use and kept in the app's preferences. */
public class DeviceId {
  private static String udid;

  /**
   * Synchronized so concurrent first calls create and store one id; AppContext must already hold a
   * context.
   */
  public static synchronized String getUdid() {
    if (udid == null) {
      SharedPreferences prefs = AppContext.getContext()
          .getSharedPreferences("device", Context.MODE_PRIVATE);
      udid = prefs.getString("udid", null);
      if (udid == null) {
        // A UUID without its dashes: 32 hex digits.
        udid = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("udid", udid).commit();
      }
    }
    return udid;
  }

  public BigInteger toBigInteger() {
    // Reads those 32 hex digits as a non-negative number below 2^128.
    return new BigInteger(getUdid(), 16);
  }
}
