/*
 * Checks FloatViewManager on a single activity. Two float views of different classes are created;
 * after the main looper idles the first one is attached and can be found by its class. destroyAll
 * then detaches both and clears the lookup.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    /**
     * The smallest BaseFloatView possible: it returns no state manager and puts one TextView into
     * mRoot.
     */
    public static class Ball extends BaseFloatView {
        @Override
        protected IFloatViewState createFloatViewStateManager() {
            return null;
        }

        @Override
        protected void setContent() {
            mRoot.addView(new TextView(mAct));
        }
    }

    /**
     * A separate class, so the manager holds two views at once; get(Ball.class) still returns the
     * view that was created as Ball.
     */
    public static class OtherBall extends Ball {
    }

    @Test
    public void createsFindsAndDestroysFloatViewOnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Ball ball = FloatViewManager.getInstance().create(new FloatIntent(activity, Ball.class));
        Ball other = FloatViewManager.getInstance().create(new FloatIntent(activity, OtherBall.class));
        // Runs posted main-looper work so that any attaching done through the looper has finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ball.getRootView().isAttachedToWindow());
        assertSame(ball, FloatViewManager.getInstance().get(Ball.class));

        FloatViewManager.getInstance().destroyAll();
        assertNull(FloatViewManager.getInstance().get(Ball.class));
        assertFalse(ball.getRootView().isAttachedToWindow());
        assertFalse(other.getRootView().isAttachedToWindow());
    }
}
