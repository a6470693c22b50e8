/*
 * Builds one Gson when the class loads and hands that same instance to every caller, so its Date
 * handling follows DateUtil everywhere.
 */
package com.mibelix.shared.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.Date;

public final class GsonUtil {

    /**
     * Reads Date fields through DateUtil.format, so any of its patterns or epoch millis parse.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class,
                                 (JsonDeserializer<Date>) (json, type, context) -> DateUtil.format(json.getAsString()))
            .create();

    /**
     * Gson instances are thread-safe, so all threads can share this single one without locking.
     */
    public static Gson gson() {
        return gson;
    }

    /**
     * This is a utility class and cannot be instantiated
     */
    private GsonUtil() {
        // Throwing here also stops reflective instantiation.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
