/*
 * Drives VerifyCodeEditText through its inner EditText, whose ids are looked up by resource name.
 * Typing four digits one at a time must report the finished code exactly once, only after the last
 * digit, and show each digit in a code cell. Focusing the input must tell the keyboard listener
 * once. The first cell's cursor animator must run only while the view is the activity's content,
 * and start again when the view is put back.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.joor.Reflect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeEditTextTest {

    @Test
    public void typedCodeIsShownAndReportedComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplicationUtils.init(activity);
        VerifyCodeEditText code = new VerifyCodeEditText(activity);
        code.initStyle(new VerifyCodeEditText.VerifyCodeEditTextParams().setCodeLength(4));
        final List<String> finished = new ArrayList<>();
        code.setOnTextFinishListener(finished::add);

        EditText input = code.findViewById(activity.getResources().getIdentifier("lg_input_verify_code_edit_text", "id", activity.getPackageName()));
        // Checked before each append: nothing is reported until the fourth character goes in, and
        // after the loop the list holds exactly one entry.
        for (char c : "2580".toCharArray()) {
            assertTrue(finished.isEmpty());
            input.append(String.valueOf(c));
        }

        assertEquals("[2580]", finished.toString());
        assertEquals("2580", code.getVerifyCodeText());
        // Child 4 of the view's second child is a CodeView showing "8", the third digit of 2580.
        TextView third = ((CodeView) ((android.view.ViewGroup) code.getChildAt(1)).getChildAt(4)).findViewById(
                activity.getResources().getIdentifier("lg_cv_text_id", "id", activity.getPackageName()));
        assertEquals("8", third.getText().toString());
    }

    @Test
    public void focusTellsOfTheKeyboardAndTheCursorBlinksOnlyWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplicationUtils.init(activity);
        VerifyCodeEditText code = new VerifyCodeEditText(activity);
        code.initStyle(new VerifyCodeEditText.VerifyCodeEditTextParams().setCodeLength(4).setFlickerCursor(true));
        final int[] told = new int[1];
        // Counts calls; the single requestFocus below must call this listener exactly once.
        code.setOnKeyboardWillShowListener(() -> told[0]++);
        // Sets the view as content so it is attached to the activity's window before it is
        // focused.
        activity.setContentView(code);
        EditText input = code.findViewById(activity.getResources().getIdentifier("lg_input_verify_code_edit_text", "id", activity.getPackageName()));
        input.requestFocus();
        assertEquals(1, told[0]);

        // Reads the cursorAnimator field of the first cell by reflection; the same animator
        // instance is checked through detach and reattach.
        ValueAnimator blink = Reflect.on(((ViewGroup) code.getChildAt(1)).getChildAt(0)).get("cursorAnimator");
        assertTrue(blink.isRunning());
        // Replacing the content detaches the code view and stops the blink; setting the code view
        // back starts the same animator again.
        activity.setContentView(new View(activity));
        assertFalse(blink.isRunning());
        activity.setContentView(code);
        assertTrue(blink.isRunning());
    }
}
