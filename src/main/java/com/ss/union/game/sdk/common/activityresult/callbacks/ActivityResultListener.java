/*
 * Callback pair that receives a Result when an activity-for-result request succeeds or fails.
 */
package com.ss.union.game.sdk.common.activityresult.callbacks;

import com.ss.union.game.sdk.common.activityresult.Result;

public interface ActivityResultListener {
    void onSuccess(Result result);
    void onFailed(Result result);
}
