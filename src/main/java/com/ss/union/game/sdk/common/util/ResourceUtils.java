/*
 * Looks up resources by name in the app's own package through the global context.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名称查找资源，找不到时返回 0 或默认值
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Returns 0 when there is no context, the name is null or empty, or no resource of that name
     * and type exists.
     */
    private static int getIdentifier(String name, String type) {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getStyleIdByName(String name) {
        return getIdentifier(name, "style");
    }

    public static int getAnimatorIdByName(String name) {
        return getIdentifier(name, "animator");
    }

    public static int getStringIdByName(String name) {
        return getIdentifier(name, "string");
    }

    /**
     * Empty string when the string resource is not found.
     */
    public static String getString(String name) {
        return getString(name, "");
    }

    public static String getString(String name, String def) {
        int id = getIdentifier(name, "string");
        // A non-zero id proves the context was present at lookup, so getContext() is non-null here
        // unless it was replaced meanwhile.
        return id == 0 ? def : GlobalApplicationUtils.getContext().getString(id);
    }

    /**
     * Example: getBoolean("x", true) with no bool resource "x" returns true.
     */
    public static boolean getBoolean(String name, boolean def) {
        int id = getIdentifier(name, "bool");
        return id == 0 ? def : GlobalApplicationUtils.getContext().getResources().getBoolean(id);
    }

    /**
     * Example: getInteger("x", 5) with no integer resource "x" returns 5.
     */
    public static int getInteger(String name, int def) {
        int id = getIdentifier(name, "integer");
        return id == 0 ? def : GlobalApplicationUtils.getContext().getResources().getInteger(id);
    }

    /**
     * Looks under the "array" type; the default is returned as is, which may be null.
     */
    public static String[] getStringArray(String name, String[] def) {
        int id = getIdentifier(name, "array");
        return id == 0 ? def : GlobalApplicationUtils.getContext().getResources().getStringArray(id);
    }
}
