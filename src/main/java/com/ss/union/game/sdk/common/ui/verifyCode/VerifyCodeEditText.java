/*
 * Builds a verification-code input from one real EditText and a row of CodeView cells drawn on top
 * of it. The EditText takes the keystrokes but shows nothing, since its text size is 0 and its
 * cursor is hidden. After each change its TextWatcher calls initData, which copies each character
 * into its cell and marks the next empty cell as selected. initStyle must run first, because it
 * creates both the EditText and the cells that every other method reads. Listeners report the
 * start of typing, a code of full length, the keyboard's Done action and the moment the keyboard
 * is about to show.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.KeyboardUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.lang.reflect.Field;

/**
 * 验证码
 */

public class VerifyCodeEditText extends RelativeLayout {
    /**
     * One cell per code position, created by setupCodeViews with exactly codeLength entries; null
     * until initStyle runs.
     */
    private CodeView[] codeViews;
    /**
     * Holds the real input; the cells only mirror its text.
     */
    private EditText editText;
    private LinearLayout splitContainer;
    /**
     * Matches codeViews.length after initStyle, since the loops index codeViews from 0 up to
     * codeLength.
     */
    private int codeLength = 4;
    private OnTextFinishListener textFinishListener;
    private OnTextEditorStartListener textEditorStartListener;
    private OnKeyboardWillShowListener keyboardWillShowListener;
    private OnInputCompleteListener inputCompleteListener;
    /**
     * Kept from the constructor and used to create every child view.
     */
    private Context context;

    public void setOnTextEditorStartListener(OnTextEditorStartListener listener) {
        this.textEditorStartListener = listener;
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. codeLength is set before the EditText is built so that its length filter
     * uses the new value, and the EditText is built before the cells because setupCodeViews ends
     * by reading its text.
     */
    public void initStyle(VerifyCodeEditTextParams builder) {
        codeLength = builder.codeLength;
        setupEditText(builder.bgColor, builder.inputType);
        setupCodeViews(builder);
    }

    private void setupEditText(int bgColor, int inputType) {
        editText = new EditText(context);
        editText.setId(ResourceUtils.getIdByName("lg_input_verify_code_edit_text"));
        // Points TextView's private cursor-drawable field at a custom drawable through reflection;
        // if the field is missing or cannot be accessed, the stack trace is printed and the
        // default cursor stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int id = ResourceUtils.getDrawableIdByName("lg_verify_code_cursor_bg");
            field.set(editText, id);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A hidden cursor and a text size of 0 keep the real field invisible, so only the cells
        // show the input.
        editText.setCursorVisible(false);
        editText.setBackgroundColor(bgColor);
        editText.setTextSize(0f);//文字大小为0
        editText.setInputType(inputType);
        // Caps the input at codeLength characters, so typing stops once every cell is filled.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});//设置最大长度
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);//禁止全屏

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Editable text = editText.getText();
                // Moves the selection to the end before each change, so the next edit lands at the
                // end and the cells stay in order.
                Selection.setSelection(text, text.length());   //光标移到末尾
                // Fires onStart when the text is still empty before this change, which is when the
                // first character of a new entry arrives.
                if (text.length() == 0&&null!=textEditorStartListener) {
                    textEditorStartListener.onStart();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws every cell from the new text.
                initData(s);

                // Fires when the text reaches codeLength, for example on the 4th digit with the
                // default length; the text is trimmed before it is passed on.
                if (s.length() == codeLength && textFinishListener != null) {
                    textFinishListener.onFinish(s.toString().trim());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the Done action only when a completion listener is set; otherwise it
                // returns false so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (inputCompleteListener != null) {
                        inputCompleteListener.onInputComplete(v.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });
        // Fills the whole view, underneath the row of cells that setupCodeViews adds later.
        LayoutParams etLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        etLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(editText, etLayoutParams);

        editText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press makes the real cursor visible; returning false lets the default
                // long-press handling go on.
                editText.setCursorVisible(true);
                return false;
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports that the keyboard is about to show, then hides the cursor again.
                if (keyboardWillShowListener != null) {
                    keyboardWillShowListener.onKeyboardWillShow();
                }
                editText.setCursorVisible(false);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (keyboardWillShowListener != null) {
                    // Only gaining focus is reported; losing focus is ignored.
                    if (hasFocus) {
                        keyboardWillShowListener.onKeyboardWillShow();
                    }
                }
            }
        });
    }

    /**
     * Uses the same rounding as CodeView: 8 dp at density 2.75 gives 22 + 0.5 = 22.5, stored as
     * 22.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void setupCodeViews(VerifyCodeEditTextParams builder) {
        splitContainer = new LinearLayout(context);
        // Horizontal row holding the cells and the gaps between them; it is added after the
        // EditText, so it is drawn over it.
        splitContainer.setBackgroundColor(builder.bgColor);
        LayoutParams splitContainerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splitContainer.setLayoutParams(splitContainerLp);
        splitContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(splitContainer);

        codeViews = new CodeView[codeLength];

        // One Parameters object is built here and shared by all cells.
        CodeView.Parameters parameters = new CodeView.Parameters()
                .setCursorColor(builder.cursorColor)
                .setFlickerCursor(builder.flickerCursor)
                .setSelectedLineColor(builder.selectedLineColor)
                .setUnSelectedLineColor(builder.unSelectedLineColor)
                .setShowCursor(builder.showCursor)
                .setTextSize(builder.textSize)
                .setTextColor(builder.textColor)
                .setInputType(builder.inputType)
                .setErrorColor(builder.errorColor);

        // A width of 0 with weight 1 shares the space left after the gaps equally among the cells;
        // the same params object is reused for each cell.
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        parentLayoutParams.weight = 1;
        parentLayoutParams.gravity = Gravity.CENTER;

        // The gap width comes from splitWidth in dp, so the default of 0 leaves no gap.
        LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(dpToPx(context, builder.splitWidth), LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < codeViews.length; i++) {
            //初始化codeView
            codeViews[i] = new CodeView(context);
            codeViews[i].initCodeView(parameters);
            splitContainer.addView(codeViews[i], parentLayoutParams);

            // Adds a transparent gap only between cells, so n cells get n-1 gaps.
            if (i < codeViews.length - 1) {
                View split = new View(context);
                split.setBackgroundColor(Color.TRANSPARENT);
                splitContainer.addView(split, splitLayoutParams);
            }
        }
        // Draws the starting state from the EditText's still empty text: all cells idle and the
        // first one selected.
        initData(editText.getText());
    }

    /**
     * setText("") already triggers the TextWatcher and initData; the loop then applies the same
     * look directly: every cell idle and the first one selected.
     */
    public void clearText() {
        editText.setText("");
        for (int i = 0; i < codeLength; i++) {
            codeViews[i].deleteText();
            if (i == 0) {
                codeViews[i].setSelected();
            }
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.textFinishListener = listener;
    }

    public void setOnKeyboardWillShowListener(OnKeyboardWillShowListener listener) {
        this.keyboardWillShowListener = listener;
    }
    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
    public void removeOnInputCompleteListener() {
        this.inputCompleteListener = null;
    }

    /**
     * Maps the text onto the cells. Positions before the text length show their character, the
     * position equal to the length is selected, and later positions are idle. With codeLength 4
     * and the text "12", cells 0 and 1 show 1 and 2, cell 2 gets the cursor and cell 3 is reset.
     * With 4 characters, no cell is selected.
     */
    public void initData(Editable s) {
        if (s.length() > 0) {
            int editSize = s.length();
            for (int i = 0; i < codeLength; i++) {
                if (i < editSize) {
                    // Relies on the text being no longer than codeLength, which the length filter
                    // keeps true for typed input.
                    char c = s.charAt(i);
                    codeViews[i].setText(String.valueOf(c));
                } else if (i == editSize) {
                    codeViews[i].setSelected();
                } else {
                    codeViews[i].deleteText();
                }
            }
        } else {
            // With empty text, every cell is cleared and the first one is selected.
            for (int i = 0; i < codeLength; i++) {
                codeViews[i].deleteText();
                if (i == 0) {
                    codeViews[i].setSelected();
                }
            }
        }
    }

    /**
     * Turns every cell to the error look, which hides all cursors, then shows the cursor again on
     * the current position.
     */
    public void setError(){
        if (codeViews!=null){
            for (CodeView codeView : codeViews){
                codeView.setError();
                updateCursorPosition();
            }
        }
    }

    /**
     * Picks the cell for the next character, or the last cell when the code is full: with
     * codeLength 4, a length of 2 shows cell 2 and a length of 4 shows cell 3.
     */
    private void updateCursorPosition(){
        int editSize = editText.getText().length();
        if (editSize>=codeLength){
            codeViews[codeLength-1].showCursor();
        }else{
            codeViews[editSize].showCursor();
        }
    }

    /**
     * 文本输入完成回调
     */
    public interface OnTextFinishListener {
        /**
         * Receives the trimmed text once its length reaches codeLength.
         */
        void onFinish(String text);
    }

    /**
     * 键盘展示回调
     */
    public interface OnKeyboardWillShowListener {

        void onKeyboardWillShow();
    }


    /**
     * Returns the trimmed input, or an empty string before initStyle has created the EditText.
     */
    public String getVerifyCodeText() {
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * Style settings read once by initStyle. The cell values are copied into a
     * CodeView.Parameters, while the rest set the size and color of the input itself. Each setter
     * returns this so calls can be chained.
     */
    public static class VerifyCodeEditTextParams {
        private boolean showCursor = true;
        private int cursorColor = Color.rgb(51,119,255);
        private boolean flickerCursor;
        private int textSize = 17;//sp
        private int textColor = Color.rgb(20,31,51);
        private int unSelectedLineColor = Color.rgb(237, 237,240);
        private int selectedLineColor = Color.rgb(51,119,255);
        private int errorColor = Color.rgb(255, 91,76);
        /**
         * The default is 0 dp, so cells sit edge to edge unless a width is set.
         */
        private int splitWidth;//dp
        /**
         * Sets both the number of cells and the maximum length of the input.
         */
        private int codeLength = 4;
        private int bgColor = Color.TRANSPARENT;
        private int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

        /**
         * 是否显示光标
         *
         * @param showCursor
         * @return
         */
        public VerifyCodeEditTextParams setShowCursor(boolean showCursor) {
            this.showCursor = showCursor;
            return this;
        }

        /**
         * 光标是否闪烁
         *
         * @param flickerCursor
         * @return
         */
        public VerifyCodeEditTextParams setFlickerCursor(boolean flickerCursor) {
            this.flickerCursor = flickerCursor;
            return this;
        }

        /**
         * 光标颜色
         *
         * @param cursorColor
         * @return
         */
        public VerifyCodeEditTextParams setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        /**
         * 文字大小
         *
         * @param textSize
         * @return 单位sp
         */
        public VerifyCodeEditTextParams setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 文字颜色
         *
         * @param textColor
         * @return
         */
        public VerifyCodeEditTextParams setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 未选中状态下边框颜色
         *
         * @param unSelectedLineColor
         * @return
         */
        public VerifyCodeEditTextParams setUnSelectedLineColor(int unSelectedLineColor) {
            this.unSelectedLineColor = unSelectedLineColor;
            return this;
        }

        /**
         * 选中状态下边框颜色
         *
         * @param selectedLineColor
         * @return
         */
        public VerifyCodeEditTextParams setSelectedLineColor(int selectedLineColor) {
            this.selectedLineColor = selectedLineColor;
            return this;
        }

        /**
         * 中间间隙大小
         *
         * @param splitWidth
         * @return dp
         */
        public VerifyCodeEditTextParams setSplitWidth(int splitWidth) {
            this.splitWidth = splitWidth;
            return this;
        }

        /**
         * 最大长度
         *
         * @param codeLength
         * @return
         */
        public VerifyCodeEditTextParams setCodeLength(int codeLength) {
            this.codeLength = codeLength;
            return this;
        }

        /**
         * 背景颜色
         *
         * @param bgColor
         * @return
         */
        public VerifyCodeEditTextParams setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * 设置输入类型
         *
         * @param inputType
         * @return
         */
        public VerifyCodeEditTextParams setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * 错误颜色
         *
         * @param errorColor
         * @return
         */
        public VerifyCodeEditTextParams setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }

    }

    /**
     * Makes the EditText focusable and focused, then shows the keyboard 500 ms later unless it is
     * already showing. getContext() must be an Activity, since it is cast to one.
     */
    public void requestInputFocus() {
        if(editText==null){
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (KeyboardUtils.isSoftShowing((Activity)getContext())) {//键盘已显示
            return;
        }
        // Posted on this view, so the keyboard request runs on the UI thread after the delay.
        postDelayed(new Runnable() {
                        @Override
            public void run() {
                KeyboardUtils.showKeyboard(getContext());
            }
        }, 500);
    }

    /**
     * Called from beforeTextChanged when a change begins while the text is empty.
     */
    public interface  OnTextEditorStartListener{
        void  onStart();
    }

    /**
     * Called with the raw, untrimmed text when the keyboard's Done action is pressed.
     */
    public interface  OnInputCompleteListener{
        void onInputComplete(String text);
    }

    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);
    }
}
