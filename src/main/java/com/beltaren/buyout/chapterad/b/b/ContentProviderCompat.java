/*
 * Wraps ContentProviderClient acquisition and release for calling a provider's call method.
 * callProvider makes one acquisition attempt and always releases the client afterwards.
 * acquireClientWithRetry polls for a provider that may not be up yet, and releaseClient picks the
 * close or release API by platform level.
 */
package com.beltaren.buyout.chapterad.b.b;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

public class ContentProviderCompat {
    private static final String TAG = "ContentProviderCompat";

    public static Bundle callProvider(Context context, Uri uri, String method, String arg, Bundle extras) throws Exception {
        // Single attempt with no retry. If no provider answers for the URI, the call fails with a
        // checked Exception.
        ContentProviderClient client = acquireClient(context, uri);
        if (client == null) {
            //其他情况，就crash吧
            throw new Exception("crazyAcquireContentProvider获取不到provider");
        }
        Bundle b;
        try {
            // A null result Bundle from the provider is returned as is.
            b = client.call(method, arg, extras);
        } catch (RemoteException e) {
            throw e;
        } finally {
            // Runs whether call succeeds or throws, so the client is never left held.
            releaseClient(client);
        }
        return b;
    }

    private static ContentProviderClient acquireClient(Context context, Uri uri) {
        // An unstable client means a crash in the provider's process does not take this process
        // down with it.
        return context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public static ContentProviderClient acquireClientWithRetry(Context context, Uri uri) {
        ContentProviderClient client = acquireClient(context, uri);
        if (client == null) {
            int counter = 0;
            // At most five retries 100 ms apart, or six attempts and about 500 ms of sleeping in
            // all. Null comes back if every attempt fails, and the sleep blocks the calling
            // thread.
            while (counter < 5 && client == null) {
                SystemClock.sleep(100);
                client = acquireClient(context, uri);
                counter++;
            }
        }
        return client;
    }

    public static void releaseClient(ContentProviderClient client) {
        if (client != null) {
            try {
                // From API 24 the client is closed. Earlier versions use release. Errors while
                // releasing are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            } catch (Exception e) {

            }
        }
    }
}
