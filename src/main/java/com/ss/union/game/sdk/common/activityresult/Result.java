/*
 * Immutable record of one activity result, or of the failure that prevented one, tied to its
 * InlineActivityResult.
 */
package com.ss.union.game.sdk.common.activityresult;

import android.content.Intent;

public class Result {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    private final InlineActivityResult activityResult;
    /**
     * Not final because only the failure constructor sets it. It stays null for normal results.
     */
    private Throwable cause;

    public Result(InlineActivityResult activityResult, int requestCode, int resultCode, Intent data) {
        this.activityResult = activityResult;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Result(InlineActivityResult activityResult, Throwable cause) {
        // A failure result carries request and result codes of 0 and null data, so callers should
        // check getCause before reading them.
        this(activityResult, 0, 0, null);
        this.cause = cause;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public InlineActivityResult getInlineActivityResult() {
        return activityResult;
    }

    public Throwable getCause() {
        return cause;
    }
}
