// Stand-in for the dandelion library's JsonUtils (no registry serves that library).
package com.dandelion.library.basic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list as Gson JSON in one preference; an absent preference reads as an empty list.
 */
public class JsonUtils {

    public static <T> List<T> getJsonData(String file, String key, Class<T> type) {
        String json = PreferenceUtils.getInstance(file).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    public static <T> void saveJsonData(List<T> list, String file, String key) {
        PreferenceUtils.getInstance(file).putString(key, new Gson().toJson(list));
    }
}
