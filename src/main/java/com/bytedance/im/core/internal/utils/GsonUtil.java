/*
 * Exposes one shared Gson through a static field; the private constructor blocks instances.
 */
package com.bytedance.im.core.internal.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the IM client, shared because Gson is thread-safe once built.
 */
public final class GsonUtil {
    public static final Gson GSON = new Gson();

    private GsonUtil() {
    }
}
