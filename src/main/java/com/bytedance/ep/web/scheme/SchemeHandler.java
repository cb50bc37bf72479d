/*
 * Contract for a handler that claims and opens URLs of one scheme.
 */
package com.bytedance.ep.web.scheme;

import android.content.Context;

import androidx.annotation.Nullable;

public interface SchemeHandler {

    boolean canHandle(@Nullable String url);

    boolean handle(@Nullable Context context, @Nullable String url);
}
