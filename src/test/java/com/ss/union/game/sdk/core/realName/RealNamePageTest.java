/*
 * Drives the real-name flow through VGameCore's real-name manager. It queries the device before
 * and after submitting the real-name page, checks that a second window is refused once done, and
 * checks that a malformed ID number leaves the page open with an error toast. Answer records what
 * each callback received, and told turns true once either callback has run. submit fills the
 * page's two fields and presses its submit button.
 */
package com.ss.union.game.sdk.core.realName;

import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static com.ss.union.game.sdk.common.dialog.SdkPages.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.constant.RealNameConstants;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNamePageTest {
    /**
     * The page test submits ADULT_ID and expects both validated and adult to come back true.
     */
    public static final String ADULT_ID = "110105199003071239";
    public static final String MINOR_ID = "110105201501011239";

    /** What a LGRealNameCallback was told. */
    public static class Answer implements LGRealNameCallback {
        /**
         * Boxed, so null means no success callback yet; told relies on that.
         */
        public volatile Boolean validated, adult;
        public volatile String failure;

        @Override
        public void onSuccess(boolean hasIdentifyValidated, boolean isAdult) {
            validated = hasIdentifyValidated;
            adult = isAdult;
        }

        @Override
        public void onFail(int errNo, String errMsg) {
            failure = errNo + " " + errMsg;
        }

        public boolean told() {
            return validated != null || failure != null;
        }
    }

    /**
     * Needs the page's view; the three views are found by resource name.
     */
    public static void submit(RealNameFragment page, String name, String idNumber) {
        View root = page.getView();
        ((EditText) root.findViewById(id(page, "lg_real_name_name"))).setText(name);
        ((EditText) root.findViewById(id(page, "lg_real_name_id_number"))).setText(idNumber);
        root.findViewById(id(page, "lg_real_name_submit")).performClick();
    }

    /**
     * Resolves an id name through the fragment's resources and its activity's package name, so the
     * page must be attached.
     */
    private static int id(Fragment page, String name) {
        return page.getResources().getIdentifier(name, "id", page.getActivity().getPackageName());
    }

    /**
     * Asks for the device's real-name state and waits up to 30 seconds for either callback.
     */
    private static Answer query() {
        Answer answer = new Answer();
        VGameCore.getRealNameManager().checkDeviceRealName(answer);
        ExampleHost.runUntil(answer::told, 30_000);
        return answer;
    }

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
    }

    @Test
    public void queryAnswersNotValidatedOnNewDeviceAndAdultAfterSubmittingOnThePage() {
        GameActivity game = ExampleHost.launchGame();
        Answer before = query();
        assertNull(before.failure);
        // A fresh device has no validated identity.
        assertFalse(before.validated);

        Answer page = new Answer();
        VGameCore.getRealNameManager().showRealNameWindow(page);
        submit(waitForPage(game, RealNameFragment.class), "张三", ADULT_ID);
        ExampleHost.runUntil(page::told, 30_000);
        assertTrue(page.validated);
        assertTrue(page.adult);
        // After success the page must close itself.
        ExampleHost.runUntil(() -> page(game, RealNameFragment.class) == null, 30_000);

        Answer after = query();
        assertTrue(after.validated);
        assertTrue(after.adult);

        Answer again = new Answer();
        VGameCore.getRealNameManager().showRealNameWindow(again);
        // Once done, opening the window again fails at once with the already-real-name code and
        // message, with no page and no wait.
        assertEquals(RealNameConstants.CODE_ALREADY_REAL_NAME + " " + RealNameConstants.MSG_ALREADY_REAL_NAME, again.failure);
    }

    @Test
    public void malformedIdNumberGetsTheServersRefusalAndThePageStays() {
        GameActivity game = ExampleHost.launchGame();
        Answer page = new Answer();
        VGameCore.getRealNameManager().showRealNameWindow(page);
        RealNameFragment realNamePage = waitForPage(game, RealNameFragment.class);
        View button = realNamePage.getView().findViewById(id(realNamePage, "lg_real_name_submit"));
        // The submit button's background changes colour while pressed; the state drawable's
        // current layer is read in both states and must differ.
        int normal = ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
        button.setPressed(true);
        assertNotEquals(normal, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        button.setPressed(false);
        // Differs from ADULT_ID only in the last character; the server's refusal shows up as a
        // toast.
        submit(realNamePage, "张三", "110105199003071230");
        ExampleHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30_000);

        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The page callback stays silent, and the very same page instance is still shown.
        assertFalse(page.told());
        assertTrue(page(game, RealNameFragment.class) == realNamePage);
    }
}
