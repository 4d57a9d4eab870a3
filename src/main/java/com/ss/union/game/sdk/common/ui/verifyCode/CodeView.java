/*
 * Draws one cell of a verification-code input: a 60 dp box holding a single character, with a thin
 * cursor bar to the right of the character. initCodeView builds the child views from a Parameters
 * object and must run before the state methods, because they read that object. The owner then
 * switches the cell between looks by swapping drawable backgrounds: gray and empty (reset), yellow
 * with a character or with the cursor (setText, setSelected), and the error background (setError).
 * One ValueAnimator blinks the cursor, and it is started or cancelled along with the cursor's
 * visibility and the view's window attachment.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * ·"验证码"风格布局
 */
public class CodeView extends RelativeLayout {
    /**
     * Holds the single displayed character; its id is also the anchor that places the cursor bar
     * to its right.
     */
    private TextView textView;
    private RelativeLayout codeContainer;
    /**
     * Thin bar that marks where the next character goes; blinking is done by toggling its
     * background color.
     */
    private View cursorView;
    /**
     * Created once in the constructor and reused, so every start or cancel acts on this one
     * instance.
     */
    private ValueAnimator cursorAnimator;
    /**
     * Set by initCodeView and read by the cursor methods and the animator listener, so it is null
     * until that call.
     */
    private Parameters parameters;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The animator is built here rather than in initCodeView, so onDetachedFromWindow and
        // setCursorFlicker always have it, even if initCodeView never ran.
        initCursorAnimator();
    }

    private void initCursorAnimator() {
        // Runs from 1 to 0 and back without end, 600 ms per pass, at linear speed; only the
        // animated fraction is used, not the float value.
        cursorAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        cursorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cursorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cursorAnimator.setDuration(600);
        cursorAnimator.setInterpolator(new LinearInterpolator());
        cursorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Splits each pass in half: below a fraction of 0.5 the bar is transparent,
                // otherwise it takes the cursor color, so it is hidden for half of each pass and
                // visible for the other half.
                if (animation.getAnimatedFraction() < 0.5) {
                    cursorView.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    cursorView.setBackgroundColor(parameters.cursorColor);
                }
            }
        });
    }

    public void initCodeView(Parameters p) {
        // A null argument leaves any earlier layout and parameters in place.
        if (p == null) {
            return;
        }
        // Drops the children from an earlier call, so a repeated call rebuilds the cell instead of
        // stacking new views on top of old ones.
        removeAllViews();
        this.parameters = p;

        //codeContainer
        codeContainer = new RelativeLayout(getContext());
        // Fixed square box; at density 2.0, 60 dp becomes 60*2.0+0.5 = 120.5, stored as 120 px per
        // side.
        LayoutParams containerLp = new LayoutParams(dpToPx( 60f), dpToPx( 60f));
        codeContainer.setLayoutParams(containerLp);
        codeContainer.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_code_view_gray"));
        addView(codeContainer);

        //textView
        textView = new TextView(getContext());
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tvLp.addRule(CENTER_HORIZONTAL, TRUE);
        textView.setTextColor(p.textColor);
        // The value is taken as sp, the TextView default unit.
        textView.setTextSize(p.textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        // The cursor's RIGHT_OF rule below looks up the same resource name, so both lookups must
        // keep that name for the rule to find this view.
        textView.setId(ResourceUtils.getIdByName("lg_cv_text_id"));
        textView.setInputType(p.inputType);
        codeContainer.addView(textView, tvLp);

        //cursorView
        cursorView = new View(getContext());
        // The cursor is 1.5 dp wide, which at density 2.0 is 1.5*2.0+0.5 = 3.5, truncated to 3 px;
        // it spans the box height minus 12 dp at the top and at the bottom.
        LayoutParams cursorLp = new LayoutParams(dpToPx( 1.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        cursorLp.addRule(RIGHT_OF, ResourceUtils.getIdByName("lg_cv_text_id"));
        cursorLp.bottomMargin = dpToPx( 12f);
        cursorLp.topMargin = dpToPx( 12f);
        cursorView.setBackgroundColor(p.cursorColor);
        codeContainer.addView(cursorView, cursorLp);
        // Puts each new cell in the idle state: empty text, gray background, cursor hidden and not
        // blinking.
        reset();
    }

    /**
     * Marks this cell as the next one to fill. It clears the text and uses the yellow background,
     * and when showCursor is set it shows the cursor, which blinks only if flickerCursor is set.
     * It reads parameters, so initCodeView must have run first.
     */
    public void setSelected() {
        if (parameters.showCursor) {
            if (cursorView != null) {
                cursorView.setVisibility(VISIBLE);
                setCursorFlicker(parameters.flickerCursor);
            }
        }
        if (textView != null) {
            textView.setText("");
        }
        if (codeContainer != null) {
            codeContainer.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_code_view_yellow"));
        }
    }

    /**
     * Switches to the error background and hides the cursor, but keeps any character already
     * shown.
     */
    public void setError(){
        if (codeContainer != null) {
            codeContainer.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_code_view_error"));
        }
        if (cursorView != null) {
            cursorView.setVisibility(GONE);
            setCursorFlicker(false);
        }
    }


    /**
     * Shows the cursor without touching the text or background; VerifyCodeEditText uses it after
     * setError to mark the current position again.
     */
    public void showCursor(){
        if (parameters.showCursor) {
            if (cursorView != null) {
                cursorView.setVisibility(VISIBLE);
                setCursorFlicker(parameters.flickerCursor);
            }
        }
    }

    /**
     * Returns an empty string until initCodeView has created the TextView.
     */
    public String getText() {
        String text = "";
        if (textView != null) {
            text = textView.getText().toString();
        }
        return text;
    }

    /**
     * A filled cell: shows the character on the yellow background with the cursor hidden.
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
        if (codeContainer != null) {
            codeContainer.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_code_view_yellow"));
        }
        if (cursorView != null) {
            cursorView.setVisibility(GONE);
            setCursorFlicker(false);
        }
    }

    /**
     * Same as reset, so a cleared cell returns to the idle look.
     */
    public void deleteText() {
        reset();
    }

    public void reset() {
        if (textView != null) {
            textView.setText("");
        }
        if (codeContainer != null) {
            codeContainer.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_code_view_gray"));
        }
        if (cursorView != null) {
            cursorView.setVisibility(GONE);
            setCursorFlicker(false);
        }
    }

    /**
     * Style values handed to initCodeView; each setter returns this so calls can be chained.
     */
    public static class Parameters {
        private boolean showCursor = true;
        private int cursorColor = Color.rgb(51,119,255);
        private boolean flickerCursor;
        private int textSize = 17;//sp
        /**
         * The default text color is fully transparent, so callers set their own color to make
         * characters visible.
         */
        private int textColor = Color.argb(0,0,0,0);
        private int unSelectedLineColor = Color.rgb(237, 237,240);
        private int selectedLineColor = Color.rgb(51,119,255);
        private int errorColor = Color.rgb(255, 91,76);
        /**
         * The default asks for digits with the password variation.
         */
        private int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

        public Parameters(){

        }

        /**
         * 是否显示光标
         *
         * @param showCursor
         * @return
         */
        public Parameters setShowCursor(boolean showCursor) {
            this.showCursor = showCursor;
            return this;
        }

        /**
         * 光标是否闪烁
         *
         * @param flickerCursor
         * @return
         */
        public Parameters setFlickerCursor(boolean flickerCursor) {
            this.flickerCursor = flickerCursor;
            return this;
        }

        /**
         * 光标的颜色
         *
         * @param cursorColor
         * @return
         */
        public Parameters setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        /**
         * 文字大小
         *
         * @param textSize , 单位sp
         * @return
         */
        public Parameters setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 文字颜色
         *
         * @param textColor
         * @return
         */
        public Parameters setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 未聚焦的边框颜色
         *
         * @param unSelectedLineColor
         * @return
         */
        public Parameters setUnSelectedLineColor(int unSelectedLineColor) {
            this.unSelectedLineColor = unSelectedLineColor;
            return this;
        }

        /**
         * 聚焦时边框颜色
         *
         * @param selectedLineColor
         * @return
         */
        public Parameters setSelectedLineColor(int selectedLineColor) {
            this.selectedLineColor = selectedLineColor;
            return this;
        }

        public Parameters setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Parameters setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 1.5 dp at density 1.75 gives
     * 2.625 + 0.5 = 3.125, stored as 3.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes blinking when a view with a visible cursor is attached again, because detaching
        // cancelled the animator.
        if (cursorView != null && cursorView.getVisibility() == VISIBLE) {
            setCursorFlicker(parameters.flickerCursor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator so it does not keep running for a view that is no longer in a
        // window.
        cursorAnimator.cancel();
    }

    /**
     * start() runs the animator from its beginning; cancel() stops it and leaves the bar in
     * whatever color the last update set.
     */
    private void setCursorFlicker(boolean flicker) {
        if (flicker) {
            cursorAnimator.start();
        } else {
            cursorAnimator.cancel();
        }
    }
}
