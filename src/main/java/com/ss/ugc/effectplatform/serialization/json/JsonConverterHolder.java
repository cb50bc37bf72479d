/*
 * Static accessor whose getDefaultConverter returns null on every call, typed as JsonAdapter.
 */
package com.ss.ugc.effectplatform.serialization.json;

import org.jetbrains.annotations.Nullable;

public final class JsonConverterHolder {

    @Nullable
    public static final JsonAdapter getDefaultConverter() {
        return null;
    }
}
