/*
 * Holds one ad network's settings: an integer name and string-keyed values, with get supplying a
 * fixed default when a key is missing. The constructor copies the entries of the given map, while
 * getConfig hands out the live internal map.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

public final class Config {
    private static final String DEFAULT_VALUE = "1";

    private int name;
    @NonNull
    private final HashMap<String, Object> config = new HashMap<>();

    public Config() {
    }

    public Config(int name, @NonNull HashMap<String, Object> config) {
        this.name = name;
        this.config.putAll(config);
    }

    public int getName() {
        return this.name;
    }

    @NonNull
    public HashMap<String, Object> getConfig() {
        return this.config;
    }

    /**
     * Returns "1" only when the key is absent; a key that is present with a null value returns
     * null.
     */
    @NonNull
    public Object get(@NonNull String key) {
        Object value = DEFAULT_VALUE;

        if (this.config.containsKey(key)) {
            value = this.config.get(key);
        }

        return value;
    }
}
