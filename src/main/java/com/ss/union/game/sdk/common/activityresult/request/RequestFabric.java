/*
 * Static factory that builds every Request as a RequestActivityForResult; the Intent-only form
 * passes a null options Bundle.
 */
package com.ss.union.game.sdk.common.activityresult.request;

import android.content.Intent;
import android.os.Bundle;

public class RequestFabric {

    private RequestFabric() {
    }

    public static Request create(Intent intent) {
        return new RequestActivityForResult(intent, null);
    }

    public static Request create(Intent intent, Bundle bundle) {
        return new RequestActivityForResult(intent, bundle);
    }
}
