/*
 * A Parcelable action that launches itself from a given Fragment under a request code, and may
 * throw while doing so.
 */
package com.ss.union.game.sdk.common.activityresult.request;

import android.app.Fragment;
import android.os.Parcelable;

public interface Request extends Parcelable {
    public void execute(Fragment fragment, int requestCode) throws Exception;
}
