package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Fragment;

import com.ss.union.game.example.ExampleHost;

/** Finds the SDK's pages where the player sees them: in the SDK's dialogs on an activity. */
public final class SdkPages {
    private SdkPages() {
    }

    /** The page of that type shown (added, not hidden under another) in the activity's SDK dialogs, or null. */
    public static <T extends Fragment> T page(Activity activity, Class<T> type) {
        for (Fragment dialog : activity.getFragmentManager().getFragments()) {
            if (dialog instanceof MainDialog) {
                for (Fragment page : ((MainDialog) dialog).findAllFragments()) {
                    if (type.isInstance(page) && page.isAdded() && !page.isHidden()) {
                        return type.cast(page);
                    }
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the page of that type shows, and returns it. */
    public static <T extends Fragment> T waitForPage(Activity activity, Class<T> type) {
        ExampleHost.runUntil(() -> page(activity, type) != null, 30_000);
        return page(activity, type);
    }
}
