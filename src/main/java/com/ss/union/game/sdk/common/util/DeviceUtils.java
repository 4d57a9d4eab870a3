/*
 * Reads app and device facts: package, version, language, time zone, CPU frequency and memory.
 * Each method returns a fallback (empty string, 0 or -1) instead of throwing when the data cannot
 * be read.
 */
package com.ss.union.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAppPackageName() {
        Context context = GlobalApplicationUtils.getContext();
        // Empty string when GlobalApplicationUtils has no context yet.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Null on any failure, including a missing context, since the resulting NullPointerException
     * is caught too.
     */
    private static PackageInfo packageInfo() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Empty string when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0;
        }
        // On API 28 and above the long version code is cast to int, keeping only its low 32 bits;
        // older releases use the int field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 时区相对 UTC 的偏移，单位小时
     */
    public static int getTimeZoneOffset() {
        // Integer division truncates toward zero and the offset includes daylight saving at this
        // moment; e.g. +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /**
     * 各核心最大频率中的最大值，单位 kHz，读取失败返回 -1
     */
    public static int getCPUMaxFreqKHz() {
        int max = -1;
        // Cores whose frequency file is missing or unreadable, or holds no line (readLine returns
        // null), are skipped by the catch; -1 remains only if no core could be read.
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                max = Math.max(max, Integer.parseInt(reader.readLine().trim()));
            } catch (Throwable ignored) {
            }
        }
        return max;
    }

    /**
     * 总内存，单位字节
     */
    public static long getTotalMemory() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        // If the service is unavailable, info keeps its defaults and totalMem stays 0.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }
}
