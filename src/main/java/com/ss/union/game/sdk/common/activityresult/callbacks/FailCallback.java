/*
 * Single-method callback that receives the Result of a failed request.
 */
package com.ss.union.game.sdk.common.activityresult.callbacks;

import com.ss.union.game.sdk.common.activityresult.Result;

public interface FailCallback {
    void onFailed(Result result);
}
