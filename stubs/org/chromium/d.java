// Stand-in for the Cronet network engine's dependency holder (outside code; an engine that is not
// rebuilt): keeps the app's adapter.
package org.chromium;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

public final class d {
    private static final d INSTANCE = new d();
    private volatile AbsCronetDependAdapter adapter;

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public void setAdapter(AbsCronetDependAdapter dependAdapter) {
        adapter = dependAdapter;
    }

}
