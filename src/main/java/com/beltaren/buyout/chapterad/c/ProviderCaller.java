/*
 * Fixes the provider URI for every ad-host call and delegates to
 * ContentProviderCompat.callProvider.
 */
package com.beltaren.buyout.chapterad.c;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.beltaren.buyout.chapterad.b.b.ContentProviderCompat;

public class ProviderCaller {
    /**
     * 利用ContentProvider的call方式来调用方法
     **/
    public static Bundle callProvider(Context context, String method, String args, Bundle bundle) throws Exception {
        // The URI is parsed on every call. An Exception is thrown when no provider is found for
        // it.
        return ContentProviderCompat.callProvider(context, Uri.parse("content://com.beltaren.havefun.provider"), method, args, bundle);
    }
}
