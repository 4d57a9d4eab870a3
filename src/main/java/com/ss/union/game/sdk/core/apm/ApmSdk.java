/*
 * Wraps a crash monitor that exists only after init. Tags added earlier are buffered in insertion
 * order and replayed onto the monitor when init runs, while exception reports made before init are
 * only logged. The pendingTags lock guards both the buffer and the moment the monitor is
 * published.
 */
package com.ss.union.game.sdk.core.apm;

import android.content.Context;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.apm.CrashMonitor;

/**
 * 崩溃与性能监控：启动参数、自定义tag、异常上报
 */
public class ApmSdk {
    private static volatile CrashMonitor monitor;
    /**
     * 监控启动前添加的tag，启动时带上
     */
    private static final Map<String, String> pendingTags = new LinkedHashMap<>();

    public static void init(Context context, String apAppId, String sdkAid, int versionCode, String versionName,
                            String channel, Map<String, String> params) {
        Map<String, String> config = new HashMap<>();
        if (params != null) {
            config.putAll(params);
        }
        // Fixed keys are put after the caller's params, so they replace entries with the same
        // name: a params channel of "x" is overwritten by the channel argument.
        config.put("aid", apAppId);
        config.put("sdk_aid", sdkAid);
        config.put("sdk_version_code", String.valueOf(versionCode));
        config.put("sdk_version_name", versionName);
        config.put("channel", channel);
        CrashMonitor crashMonitor = new CrashMonitor(context, config);
        synchronized (pendingTags) {
            for (Map.Entry<String, String> tag : pendingTags.entrySet()) {
                crashMonitor.addTags(tag.getKey(), tag.getValue());
            }
            pendingTags.clear();
            // Publishing inside the lock means an addTags call either queues its tag before the
            // replay or finds the monitor already set.
            monitor = crashMonitor;
        }
        LogUtils.log("apm init: " + config);
    }

    public static void reportException(String namespace, String message) {
        CrashMonitor crashMonitor = monitor;
        if (crashMonitor == null) {
            LogUtils.log("apm not init, exception not reported: " + namespace + " " + message);
            return;
        }
        crashMonitor.reportException(namespace, message);
    }

    public static void addTags(String key, String value) {
        synchronized (pendingTags) {
            if (monitor == null) {
                pendingTags.put(key, value);
                return;
            }
        }
        monitor.addTags(key, value);
    }
}
