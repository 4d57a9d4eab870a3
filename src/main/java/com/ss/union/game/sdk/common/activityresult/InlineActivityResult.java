/*
 * Runs a Request for an activity result through a headless Fragment added to the given Activity,
 * then routes the outcome: RESULT_OK goes to the success callback, any other result code and any
 * thrown error to the fail callback. Callbacks are set by the chained onSuccess and onFail before
 * startForResult. The Fragment holds a direct reference back to this object and removes itself
 * once it has an answer or fails.
 */
package com.ss.union.game.sdk.common.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.ss.union.game.sdk.common.activityresult.callbacks.FailCallback;
import com.ss.union.game.sdk.common.activityresult.callbacks.SuccessCallback;
import com.ss.union.game.sdk.common.activityresult.request.Request;

/**
 * 在 Activity 上挂一个无界面的 Fragment 执行 Request，并把结果交给回调：
 * RESULT_OK 交给 SuccessCallback，其余结果与异常交给 FailCallback
 */
public class InlineActivityResult {
    private static final String TAG = "lg_inline_activity_result";
    /**
     * Results carrying any other request code are not forwarded.
     */
    private static final int REQUEST_CODE = 24;

    private final Activity activity;
    private SuccessCallback successCallback;
    private FailCallback failCallback;

    public InlineActivityResult(Activity activity) {
        this.activity = activity;
    }

    public InlineActivityResult onSuccess(SuccessCallback callback) {
        successCallback = callback;
        return this;
    }

    public InlineActivityResult onFail(FailCallback callback) {
        failCallback = callback;
        return this;
    }

    public void startForResult(Request request) {
        try {
            ResultFragment fragment = new ResultFragment();
            Bundle args = new Bundle();
            args.putParcelable(ResultFragment.KEY_REQUEST, request);
            fragment.setArguments(args);
            // The owner is kept only in this field, not in the arguments, so a Fragment recreated
            // by the system has none and its result reaches no callback.
            fragment.owner = this;
            FragmentManager fm = activity.getFragmentManager();
            // Added with no container, so it has no view; commitAllowingStateLoss lets the add go
            // through even after the Activity has saved its state.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        } catch (Throwable e) {
            // Failures to build or commit the Fragment go straight to the fail callback.
            onError(e);
        }
    }

    void onResult(int requestCode, int resultCode, Intent data) {
        Result result = new Result(this, requestCode, resultCode, data);
        // A success with no success callback set is dropped.
        if (resultCode == Activity.RESULT_OK) {
            if (successCallback != null) {
                successCallback.onSuccess(result);
            }
        } else {
            fail(result);
        }
    }

    void onError(Throwable throwable) {
        fail(new Result(this, throwable));
    }

    private void fail(Result result) {
        if (failCallback != null) {
            failCallback.onFailed(result);
        }
    }

    /**
     * 无界面的 Fragment：创建时执行 Request，收到结果后移除自己
     */
    public static class ResultFragment extends Fragment {
        static final String KEY_REQUEST = "request";
        InlineActivityResult owner;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated Fragment does not run the Request again, so the request is not launched
            // twice.
            if (savedInstanceState != null) {
                return;
            }
            try {
                Request request = getArguments().getParcelable(KEY_REQUEST);
                request.execute(this, REQUEST_CODE);
            } catch (Throwable e) {
                // Removes itself before reporting, so a failed Fragment does not stay on the
                // Activity.
                finish();
                if (owner != null) {
                    owner.onError(e);
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Removed on any result, even one with a different request code.
            finish();
            if (owner != null && requestCode == REQUEST_CODE) {
                owner.onResult(requestCode, resultCode, data);
            }
        }

        private void finish() {
            // getFragmentManager is null once the Fragment is no longer attached, and then there
            // is nothing to remove it from.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
