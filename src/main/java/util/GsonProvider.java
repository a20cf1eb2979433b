/*
 * Creates one Gson when the class loads and returns it from both getters, so every caller shares
 * the same instance.
 */
package util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }
}
