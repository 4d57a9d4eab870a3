/*
 * Compile-time constants describing this module's build: its identifier, build type, version code
 * and name, a debug flag, and version strings for the bundled component modules.
 */
package com.ss.union.game.sdk.v.core;

public final class VGameBuildConfig {
  public static final String APPLICATION_ID = "com.ss.union.game.sdk.v.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1451;
  public static final String VERSION_NAME = "1.4.5.1";
  public static final boolean DEBUG = false;
  /**
   * Three of these fields hold the four-letter text "null" rather than a Java null reference.
   */
  public static final String PLUGIN_VERSION = "null";
  public static final String MIDDLEWARE_VERSION = "null";
  public static final String COMMON_VERSION = "1.4.4";
  public static final String APPLOG_VERSION = "6.10.1";
  public static final String PRIVACY_VERSION = "1.1.1-alpha.0";
  public static final String VALUE_ADDED_VERSION = "null";
  public static final String DEBUG_VERSION = "0.0.1.4";
  public static final String CRASH_VERSION = "0.0.1.3";
}
