// Stand-in for the Cronet network engine's client holder (outside code; an engine that is not
// rebuilt): keeps the app's adapter.
package org.chromium;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

public final class c {
    private static final c INSTANCE = new c();
    private volatile AbsCronetDependAdapter adapter;

    private c() {
    }

    public static c O() {
        return INSTANCE;
    }

    public void m0(AbsCronetDependAdapter dependAdapter) {
        adapter = dependAdapter;
    }
}
