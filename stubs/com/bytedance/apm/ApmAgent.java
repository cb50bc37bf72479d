// Stand-in for the APM (performance monitoring) SDK (outside code): the agent keeps the app's init and
// start configs; with no monitor server it reports nothing.
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;

public final class ApmAgent {
    private static final ApmAgent INSTANCE = new ApmAgent();
    private volatile ApmInitConfig initConfig;
    private volatile ApmStartConfig startConfig;

    private ApmAgent() {
    }

    public static ApmAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ApmInitConfig config) {
        initConfig = config;
    }

    public void start(ApmStartConfig config) {
        startConfig = config;
    }
}
