/*
 * Build metadata constants for the ad module: package name, build type, version code and name,
 * channel and debug flag.
 */
package com.ss.union.game.sdk.v.ad;

public final class SdkInfo {
    public static final String PACKAGE_NAME = "com.ss.union.game.sdk.v.ad";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1451;
    public static final String VERSION_NAME = "1.4.5.1";
    public static final String CHANNEL = "";
    public static final boolean DEBUG_MODE = false;
}
