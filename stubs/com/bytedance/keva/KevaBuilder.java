// Stand-in for the Keva key-value store SDK (outside code), written from its callers: each repo is a SharedPreferences file.
package com.bytedance.keva;

import android.content.Context;

/** Gives Keva the context its repos open their files with. */
public final class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();
    private volatile Context context;

    private KevaBuilder() {
    }

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    Context getContext() {
        return context;
    }
}
