/*
 * Runs pages in the SDK's main dialog under Robolectric. The first test opens a page on the top
 * activity and checks the dialog's page stack: navigation pushes a page, the back key and back()
 * pop one, and close() dismisses the dialog. The second test shows a page while no activity exists
 * and checks that it opens once an activity comes up.
 */
package com.ss.union.game.sdk.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.example.ExampleHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainDialogPageTest {

    /** A page that builds its view in code: no layout of that name exists, so BaseFragment inflates an empty frame. */
    public static class Page extends BaseFragment<Object, com.ss.union.game.sdk.common.mvp.IPresenter> {
        /**
         * Text the page shows; it is set before showing, because initView reads it.
         */
        String label;

        @Override
        protected boolean initArgument(Bundle argument) {
            return true;
        }

        @Override
        protected String getLayoutName() {
            return "lg_no_such_layout";
        }

        @Override
        protected void initView() {
            TextView text = new TextView(getContext());
            text.setText(label);
            // The text goes into containerView, the frame BaseFragment holds for the page's view.
            containerView.addView(text);
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void loadData() {
        }
    }

    private static Page page(String label) {
        Page page = new Page();
        page.label = label;
        return page;
    }

    private static void idle() {
        // Runs the main looper's queued and timed work for one second, so shows, pushes and pops
        // have finished before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean shows(MainDialog dialog, Page page) {
        View decor = dialog.getDialog().getWindow().getDecorView();
        // A page counts as shown when it is added, not hidden, has a view, and that view sits
        // directly in the dialog's "lg_main_dialog_content" container.
        return page.isAdded() && !page.isHidden() && page.getView() != null
                && decor.findViewById(dialog.getResources().getIdentifier("lg_main_dialog_content", "id", dialog.getActivity().getPackageName())) == page.getView().getParent();
    }

    @Test
    public void pageOpensInMainDialogOnTopActivityAndNavigates() {
        // Sets up the example host on the test application before any page is shown.
        ExampleHost.newApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Page first = page("first");
        new OperationBuilder(first).cancelable(true).show();
        idle();

        // The dialog is found on the activity by the "lg_dialog" tag, and the page's getDialog
        // must return that same instance.
        MainDialog dialog = (MainDialog) activity.getFragmentManager().findFragmentByTag("lg_dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertSame(dialog, first.getDialog());
        assertTrue(shows(dialog, first));

        Page second = page("second");
        // Navigation pushes the second page into the same dialog and hides the first instead of
        // removing it.
        first.navigation(second);
        idle();
        assertEquals(2, dialog.findAllFragments().size());
        assertTrue(first.isHidden());
        assertTrue(shows(dialog, second));

        // hardware back pops the pushed page
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, dialog.findAllFragments().size());
        assertTrue(shows(dialog, first));

        // back() from a pushed page pops it; close() dismisses the dialog
        first.navigation(page("third"));
        idle();
        ((Page) dialog.findAllFragments().get(1)).back();
        idle();
        assertEquals(1, dialog.findAllFragments().size());

        // close() on the remaining page dismisses the whole dialog and removes its fragment from
        // the activity.
        first.close();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_dialog"));
    }

    @Test
    public void pageShownBeforeAnyActivityOpensWhenAppComesToForeground() {
        ExampleHost.newApplication(RuntimeEnvironment.getApplication());
        Page parked = page("parked");
        new OperationBuilder(parked).show();
        idle();
        // With no activity yet the page is held back and not added.
        assertFalse(parked.isAdded());

        // Creating an activity and idling is enough for the held page to open in a new dialog on
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        MainDialog dialog = (MainDialog) activity.getFragmentManager().findFragmentByTag("lg_dialog");
        assertTrue(shows(dialog, parked));
    }
}
