/*
 * Stand-in for the installed V app (package com.beltaren.havefun): its settings, read when the
 * host installs it (example's VAppInstaller) and when it answers the game, and its keep-alive screen.
 */
package standin.vapp;

import android.app.Activity;
import android.os.Bundle;

public class VAppStandIn {
    public static final String PACKAGE = "com.beltaren.havefun";
    public static final String AUTHORITY = "com.beltaren.havefun.provider";

    public enum Outcome { REWARDED, CLOSED, NO_AD }

    public static boolean installed = true;
    public static int versionCode = 2000;
    public static String versionName = "2.0.0";
    public static Outcome outcome = Outcome.REWARDED;

    /** The V app's screen the keep-alive launch opens; the player comes back from it. */
    public static class KeepAliveActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }
}
