/*
 * Stand-in for the TNC SDK's host interface.
 */
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

public interface ITNCDepend {
    Context getContext();

    String aid();

    int versionCode();

    String[] getConfigServers();

    boolean isSdk();
}
