/*
 * Wraps an Intent and an optional options Bundle as a Parcelable request that starts an activity
 * for a result from the Fragment passed to execute.
 */
package com.ss.union.game.sdk.common.activityresult.request;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RequestActivityForResult implements Request {
    private final Intent intent;
    private Bundle bundle;

    public RequestActivityForResult(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.bundle = bundle;
    }

    /**
     * Reads the intent and then the bundle, the same order writeToParcel writes them, so the two
     * orders must be changed together.
     */
    private RequestActivityForResult(Parcel in) {
        this((Intent) in.readParcelable(Intent.class.getClassLoader()),
                (Bundle) in.readParcelable(Bundle.class.getClassLoader()));
    }

    public Intent getIntent() {
        return intent;
    }

    public void execute(Fragment fragment, int requestCode) throws Exception {
        // The bundle is passed as launch options and may be null, which the single-argument
        // RequestFabric.create produces.
        fragment.startActivityForResult(intent, requestCode, bundle);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeParcelable(bundle, flags);
    }

    /**
     * Parcelable reconstruction looks up this public static CREATOR; createFromParcel and newArray
     * just delegate to the helper methods above.
     */
    public static final Parcelable.Creator<RequestActivityForResult> CREATOR =
            new Creator<RequestActivityForResult>() {

                public RequestActivityForResult createRequest(Parcel source) {
                    return new RequestActivityForResult(source);
                }

                public RequestActivityForResult[] newRequestArray(int size) {
                    return new RequestActivityForResult[size];
                }

                public RequestActivityForResult createFromParcel(Parcel source) {
                    return createRequest(source);
                }

                public RequestActivityForResult[] newArray(int size) {
                    return newRequestArray(size);
                }
            };

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }


}
