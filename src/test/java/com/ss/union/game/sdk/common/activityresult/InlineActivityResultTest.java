/*
 * Checks that InlineActivityResult starts the request's intent for a result and sends the answer
 * to the right handler. An OK result with a "code" extra reaches onSuccess, and the helper
 * fragment is gone afterwards. The same instance can start a second time, and a cancel reaches
 * onFail with result code 0.
 */
package com.ss.union.game.sdk.common.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ss.union.game.sdk.common.activityresult.request.RequestFabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InlineActivityResultTest {

    @Test
    public void startedActivityResultReachesCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        InlineActivityResult inline = new InlineActivityResult(activity)
                .onSuccess(r -> seen.add("ok " + r.getData().getStringExtra("code")))
                .onFail(r -> seen.add("fail " + r.getResultCode()));

        inline.startForResult(RequestFabric.create(new Intent("lg.test.PICK")));
        // The start is queued on the main looper, so it is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("lg.test.PICK", started.intent.getAction());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("code", "42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok 42]", seen.toString());
        // No fragment under "lg_inline_activity_result" may stay on the activity once the result
        // has been handled.
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_inline_activity_result"));

        // Reuses the same InlineActivityResult, so the list shows both results in order: "ok 42"
        // and then "fail 0".
        inline.startForResult(RequestFabric.create(new Intent("lg.test.PICK")));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok 42, fail 0]", seen.toString());
    }
}
