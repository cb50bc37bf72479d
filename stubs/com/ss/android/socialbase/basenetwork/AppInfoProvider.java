// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's identity (aid, device id, version, channel ...): the common parameters its network hook supplies. */
public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    /** Empty until the network stack has the app's hook (TTNetInit.tryInitTTNet). */
    public Map<String, String> getAppInfo(boolean isPost) {
        Map<String, String> info = new LinkedHashMap<>();
        NetworkParams.putCommonParams(info, isPost);
        return info;
    }
}
