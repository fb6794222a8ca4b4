// Stand-in for the dandelion library's PreferenceUtils (no registry serves that library).
package com.dandelion.library.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file: getInstance() is the default file, getInstance(name) the named one.
 */
public class PreferenceUtils {

    private static final String DEFAULT_FILE = "sp_file_default";

    private final SharedPreferences preferences;

    private PreferenceUtils(String name) {
        preferences = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance() {
        return new PreferenceUtils(DEFAULT_FILE);
    }

    public static PreferenceUtils getInstance(String name) {
        return new PreferenceUtils(name);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void clearPreference() {
        preferences.edit().clear().apply();
    }
}
