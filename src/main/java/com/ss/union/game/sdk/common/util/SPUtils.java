/*
 * Wraps SharedPreferences with one cached instance per file name. Each read and write fetches the
 * preferences from the global context at call time, so GlobalApplicationUtils must be initialized
 * first. Puts and clear() are written asynchronously. removeStartingWith and clear(true) are
 * written synchronously.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 封装，每个文件名一个实例
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "lg_sp_default";
    /**
     * Cache of instances by file name, guarded by the synchronized getInstance.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * Repeated calls with one name return the same instance; the preferences file itself is opened
     * only on use.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SPUtils(name);
            INSTANCES.put(name, sp);
        }
        return sp;
    }

    /**
     * A null context throws NullPointerException here, on every read and write.
     */
    private SharedPreferences sp() {
        return GlobalApplicationUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to memory at once and to disk in the background, with no result reported.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Empty string when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public long getLong(String key) {
        // Returns -1 when the key is absent.
        return getLong(key, -1L);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    /**
     * 同步删除以 prefix 开头的键
     */
    public void removeStartingWith(String prefix) {
        // One editor collects every removal, then commit writes them together and blocks until
        // they are stored; e.g. prefix "ad_" removes "ad_1" and "ad_2" but keeps "bad_1".
        SharedPreferences.Editor editor = sp().edit();
        for (String key : sp().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    public void clear() {
        clear(false);
    }

    /**
     * @param commit true 同步提交，false 异步提交
     */
    public void clear(boolean commit) {
        SharedPreferences.Editor editor = sp().edit().clear();
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
