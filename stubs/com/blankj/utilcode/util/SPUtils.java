package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AndroidUtilCode's SPUtils (not served in an android.support form): only the members this app calls. */
public final class SPUtils {

    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();
    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance(String spName) {
        synchronized (INSTANCES) {
            SPUtils sp = INSTANCES.get(spName);
            if (sp == null) {
                sp = new SPUtils(spName);
                INSTANCES.put(spName, sp);
            }
            return sp;
        }
    }

    /** Opened on each use, so the file always belongs to the current Application. */
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** null when the key is absent. */
    public String getString(String key) {
        return sp().getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    /** -1 when the key is absent. */
    public long getLong(String key) {
        return sp().getLong(key, -1L);
    }

    /** -1 when the key is absent. */
    public float getFloat(String key) {
        return sp().getFloat(key, -1f);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp().getAll();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
