/*
 * Holds the two fixed package names of the paired apps and tests a given package name against each
 * one. hasNoArmLibs scans an archive's entries for 32-bit ARM native library paths, so callers can
 * tell whether an APK lacks 32-bit libraries.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.text.TextUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 作用：获取主package/64bit package
 */

class KeepAlivePackageUtils {

    /**
     * 主游戏包名
     */
    private static final String mainPackage = "com.beltaren.havefun";
    /**
     * 64位程序包名
     */
    private static final String package64 = "com.beltaren.havefun64";

    /**
     * 是否主包名
     *
     * @param currentPackage 判断包名
     * @return 是否主包名
     */
    public static boolean isMainPackage(String currentPackage) {
        // A null or empty name counts as not matching instead of throwing; isPackage64 applies the
        // same rule.
        if (TextUtils.isEmpty(currentPackage)) {
            return false;
        }
        return getMainPackage().equals(currentPackage);
    }

    /**
     * 是否是64位程序包名
     *
     * @param currentPackage 判断包名
     * @return 是否64位程序包名
     */
    public static boolean isPackage64(String currentPackage) {
        if (TextUtils.isEmpty(currentPackage)) {
            return false;
        }
        return getPackage64().equals(currentPackage);
    }

    /**
     * 是否没有带arm包
     *
     * @param file 当前包文件
     * @return 是否不兼容32位
     */
    public static boolean hasNoArmLibs(File file) {
        // Try-with-resources closes the archive even when the loop returns early.
        try (ZipFile zf = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> e = zf.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = e.nextElement();
                String name = ze.getName();
                // This is a substring test, so any entry path containing lib/armeabi, for example
                // lib/armeabi-v7a/libx.so, counts as ARM and ends the scan with false.
                boolean isArm = name.contains("lib/armeabi") || name.contains("lib/armeabi-v7a");
                if (isArm) return false;
            }
        } catch (Exception e) {
            // A file that cannot be opened or read as a zip falls through to true, just like an
            // archive with no ARM entries.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取主包名
     *
     * @return 主包名
     */
    public static String getMainPackage() {
        return mainPackage;
    }

    /**
     * 获取64位程序包名
     *
     * @return 64位程序包名
     */
    public static String getPackage64() {
        return package64;
    }
}
