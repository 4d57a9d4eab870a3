/*
 * Starts the SDK when the activity is created and keeps what its start-up callback hands back, so
 * a caller can poll calledBack while it runs the main looper. The fields are volatile, so a write
 * made in a callback is seen by a thread reading them. Success fills the four ids; failure stores
 * code and message joined by a space, so error 3 with message "timeout" gives "3 timeout". Each
 * callback replaces the text view's line and prints that same line.
 */
package com.ss.union.game.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

/**
 * The example game: starts the SDK when it opens and prints what the start-up hands back.
 */
public class GameActivity extends Activity {
    /** What the SDK's start-up called back, once it has. */
    public volatile String deviceId, installId, ssId, uuId, failure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setText("starting...");
        setContentView(text);
        VGameCore.init(getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                deviceId = deviceID;
                installId = installID;
                ssId = ssID;
                uuId = uuID;
                show(text, "onInitSuccess deviceID=" + deviceID + " installID=" + installID
                        + " ssID=" + ssID + " uuID=" + uuID);
            }

            @Override
            public void onInitFailed(int error, String message) {
                failure = error + " " + message;
                show(text, "onInitFailed " + failure);
            }
        });
    }

    public boolean calledBack() {
        return deviceId != null || failure != null;
    }

    private static void show(TextView text, String line) {
        text.setText(line);
        System.out.println(line);
    }
}
