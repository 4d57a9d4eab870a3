/*
 * Reads an optional JSON debug file from the root of external storage and applies its
 * switch_trigger_crash flag to canTriggerCrash. readLocalConfig starts a background thread for the
 * file read, and the parsed result is posted to the main thread, so the flag changes there some
 * time after the call returns.
 */
package com.ss.union.game.sdk.core.base.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class LocalConfigManager {

    /**
     * 是否允许触发 crash，由外部存储中的调试开关文件配置
     */
    public static boolean canTriggerCrash = false;

    public static void readLocalConfig() {
        Context context = GlobalApplicationUtils.getContext();
        // Nothing happens without the read permission; the check uses this process's pid and uid,
        // so it reflects the app's own grant.
        if (context != null && context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE
            , android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            Thread thread = new Thread(){
                @Override
                public void run() {
                    super.run();
                    startReadDebugSwitch();
                }
            };
            thread.start();
        }
    }

    private static void startReadDebugSwitch() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                "ohayooSdkDebugSwitch");
            if (!file.exists()) {
                return;
            }
            FileInputStream inputStream = new FileInputStream(file);
            // Sizes the buffer from available() and reads the whole file in one call; an empty
            // file returns before anything is posted.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            final String switchJson = new String(bytes);
            inputStream.close();
            if (TextUtils.isEmpty(switchJson)) {
                return;
            }
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    parseConfigJson(switchJson);
                }
            });
        } catch (Throwable throwable) {

        }
    }

    private static void parseConfigJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key keeps the current value, {"switch_trigger_crash":true} sets it to
            // true, and invalid JSON is swallowed below.
            canTriggerCrash = jsonObject.optBoolean("switch_trigger_crash", canTriggerCrash);
        } catch (Throwable throwable) {

        }
    }
}
