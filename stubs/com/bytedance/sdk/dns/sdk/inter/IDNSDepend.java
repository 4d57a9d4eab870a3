/*
 * Stand-in for the HTTP-DNS SDK's host interface.
 */
package com.bytedance.sdk.dns.sdk.inter;

import android.content.Context;

public interface IDNSDepend {
    Context getContext();

    String aid();

    String[] getConfigServers();

    boolean debug();

    String[] preLoadDomains();
}
