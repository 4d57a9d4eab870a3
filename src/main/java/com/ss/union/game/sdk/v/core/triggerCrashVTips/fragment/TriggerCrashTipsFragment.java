/*
 * Shows a dialog that lets the user dismiss it or start a five-second countdown that ends in a
 * deliberately thrown NullPointerException. show wraps a new instance in an OperationBuilder.
 * initView binds the four views by resource name, and initListener wires ok to startCrashCountdown
 * and cancel to back() followed by the callback. Each countdown tick disables the buttons and
 * replays a fade-and-scale tip with the remaining time. onFinish hides the tip before throwing.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.concurrent.TimeUnit;

public class TriggerCrashTipsFragment extends BaseFragment<TriggerCrashTipsFragment.TriggerCrashCallback, BasePresenter> {

    private static final String TAG = "TriggerCrashTipsFragment";

    private View toastContainer;
    private TextView toastText;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * If showing the dialog throws, the callback's onTrigger still runs, so the caller's flow goes
     * on as if the user had cancelled.
     */
    public static void show(TriggerCrashCallback cb) {
        try {
            new OperationBuilder(newInstance(cb)).show();
        } catch (Throwable throwable) {
            if (cb != null) {
                cb.onTrigger();
            }
        }
    }

    public static TriggerCrashTipsFragment newInstance(TriggerCrashCallback cb) {
        TriggerCrashTipsFragment fragment = new TriggerCrashTipsFragment();
        fragment.setCallback(cb);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_trigger_crash_tips";
    }

    @Override
    protected void initView() {
        toastContainer = findViewById("lg_trigger_crash_toast_container");
        toastText = findViewById("lg_trigger_crash_toast_text");
        okButton = findViewById("v_fragment_trigger_crash_tips_ok");
        cancelButton = findViewById("v_fragment_trigger_crash_tips_cancel");
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCrashCountdown();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "click cancel");
                // The fragment closes before the callback is notified. The null check lets a
                // fragment built with a null callback still close.
                back();
                if(getCallback() != null){
                    getCallback().onTrigger();
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void startCrashCountdown() {
        LogUtils.log(TAG, "click ok");

        CountDownUtils.OnCountDownTimerListener listener = new CountDownUtils.OnCountDownTimerListener() {
            @Override
            public void onTick(long remainingTime) {
                // showCountdownTip also disables both buttons on every tick, so neither can be
                // pressed while the countdown runs.
                okButton.setEnabled(false);
                Log.e("test123","time: "+remainingTime);
                showCountdownTip(remainingTime);
            }

            @Override
            public void onFinish() {
                // Buttons are re-enabled and the tip hidden before the throw, since nothing after
                // the throw in this method runs.
                setButtonsEnabled(true);
                toastContainer.setVisibility(View.GONE);
                // 真正触发崩溃
                throw new NullPointerException("test crash");
            }
        };
        // The timer runs for five seconds with one-second ticks, and each tick passes the
        // remaining time to onTick.
        CountDownUtils.createTimer(5, 1, TimeUnit.SECONDS, listener).start();
    }

    private void showCountdownTip(long remainingTime){
        setButtonsEnabled(false);

        toastContainer.setVisibility(View.VISIBLE);
        // The remaining time is shown as-is with an "s" suffix, so the display depends on the
        // units CountDownUtils passes in.
        toastText.setText(remainingTime + "s后触发崩溃");

        // The animators are created again on each tick, starting from alpha 0 and scale 0.3, so
        // the tip pops in anew for every tick. All three run together for 350 ms.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(toastContainer, "alpha", 0f, 1f);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(toastContainer, "scaleX", 0.3f, 1f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(toastContainer, "scaleY", 0.3f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animAlpha)
                .with(animScaleX)
                .with(animScaleY);
        animSet.setDuration(350);
        animSet.start();
    }

    private void setButtonsEnabled(boolean enabled){
        okButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }


    /**
     * Called when the user cancels or the dialog fails to show. It is not called on the ok path.
     */
    public interface TriggerCrashCallback {
        void onTrigger();
    }
}
