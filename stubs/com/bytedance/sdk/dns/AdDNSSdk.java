/*
 * Stand-in for the HTTP-DNS SDK. No resolver server is reachable here: lookup answers null, so the
 * caller falls back to the system DNS.
 */
package com.bytedance.sdk.dns;

import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.util.List;

public class AdDNSSdk {
    private static final AdDNSSdk INSTANCE = new AdDNSSdk();

    public static AdDNSSdk getInstance() {
        return INSTANCE;
    }

    public void init(IDNSDepend depend) {
    }

    public List<InetAddress> lookup(String aid, String host) {
        return null;
    }
}
