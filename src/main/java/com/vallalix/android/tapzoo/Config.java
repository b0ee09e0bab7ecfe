/*
 * Holds process-wide static switches that other code reads at run time; since none is final, a
 * change applies to every later read.
 */
package com.vallalix.android.tapzoo;

/** Build and feature flags; public and non-final so tests can flip them. */
public class Config {
  public static boolean release = true;
  public static boolean DEBUG = false;
  public static boolean TEST_MODE = false;
  public static boolean testMode = false;
  public static boolean SHOW_TEST_MENU = false;
  public static boolean fortumoEnabled = true;
  public static boolean useGooglePlay = false;
  public static boolean showLargePacks = false;
  public static boolean serverAlerts = true;
  public static boolean HEYZAP_ENABLED = true;
  // Off: the tutorial completes its neighbor steps by itself.
  public static boolean NEIGHBORS_ENABLED = false;

  public static boolean showFps() {
    // The FPS display follows the DEBUG flag, so it shows only when DEBUG is true.
    return DEBUG;
  }

  /** The game server, settable with -Dtapzoo.server=URL. */
  public static String serverUrl() {
    // With no such system property set, the address falls back to localhost on port 8080.
    return System.getProperty("tapzoo.server", "http://localhost:8080");
  }
}
