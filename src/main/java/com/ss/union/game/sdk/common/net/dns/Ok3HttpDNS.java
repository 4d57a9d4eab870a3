/*
 * OkHttp Dns implementation that sends each hostname lookup, with the aid given at construction,
 * to VDNSUtils.resolve.
 */
package com.ss.union.game.sdk.common.net.dns;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class Ok3HttpDNS implements Dns {

    private String aid;


    public Ok3HttpDNS(String aid) {
        this.aid = aid;
    }

    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return VDNSUtils.resolve(aid, hostname);
    }
}
