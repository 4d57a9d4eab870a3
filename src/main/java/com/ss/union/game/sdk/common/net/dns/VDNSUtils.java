/*
 * Resolves host names through AdDNSSdk once init has run and an aid is given, and otherwise
 * through OkHttp's system resolver. init sets up the SDK singleton with the context, the aid and a
 * fixed config server list, and sets the flag that resolve checks. Both methods are synchronized
 * on the class, so a lookup waits while init is running. Neither path returns null; a null result
 * becomes an empty list.
 */
package com.ss.union.game.sdk.common.net.dns;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Dns;
import com.bytedance.sdk.dns.AdDNSSdk;
import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class VDNSUtils {
    private static final String TAG = "VDNSUtils";
    /**
     * Set to true at the start of init and never reset.
     */
    private static volatile boolean initialized;

    public static synchronized void init(final Context context, final String aid) {
        // The flag is set before the SDK init call, so if that call throws, later lookups still
        // take the SDK path.
        initialized = true;
        AdDNSSdk.getInstance().init(new IDNSDepend() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return aid;
            }

            @Override
            public String[] getConfigServers() {
                // A fixed list with one configuration server, handed to the DNS SDK.
                return new String[]{"resolver.example",};
            }

            @Override
            public boolean debug() {
                return false;
            }

            @Override
            public String[] preLoadDomains() {
                // No domains are resolved ahead of time.
                return new String[]{};
            }
        });
    }


    static synchronized List<InetAddress> resolve(String aid, String hostname) throws UnknownHostException {
        // A null or empty aid uses system DNS even after init.
        if (!initialized || TextUtils.isEmpty(aid)) {
            return resolveWithSystemDns(aid, hostname);
        }
        return resolveWithAdDns(aid, hostname);
    }

    private static List<InetAddress> resolveWithAdDns(String aid, String hostname) throws UnknownHostException {
        List<InetAddress> inetAddresses = AdDNSSdk.getInstance().lookup(aid, hostname);
        // A null or empty answer from the SDK falls back to system DNS for the same host, which
        // throws UnknownHostException if it also fails.
        if (inetAddresses == null || inetAddresses.size() <= 0) {
            inetAddresses = Dns.SYSTEM.lookup(hostname);
        }
        if (inetAddresses == null) {
            return new ArrayList<>();
        }
        return inetAddresses;
    }

    private static List<InetAddress> resolveWithSystemDns(String aid, String hostname) throws UnknownHostException {
        List<InetAddress> inetAddresses = Dns.SYSTEM.lookup(hostname);
        if (inetAddresses == null) {
            return new ArrayList<>();
        }
        return inetAddresses;
    }
}
