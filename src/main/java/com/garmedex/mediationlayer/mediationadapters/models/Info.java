/*
 * Wraps a map of details. The map constructor copies the entries, so later changes to the caller's
 * map do not reach it. getInfo returns the live map, so changes made through it do.
 */
package com.garmedex.mediationlayer.mediationadapters.models;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Details of a shown ad, such as a banner's width and height.
 */
public final class Info {
    @NonNull
    private final HashMap<String, Object> info = new HashMap<>();

    public Info() {
    }

    public Info(@NonNull HashMap<String, Object> info) {
        this.info.putAll(info);
    }

    @NonNull
    public HashMap<String, Object> getInfo() {
        return info;
    }
}
