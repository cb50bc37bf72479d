// Stand-in for the device register SDK (outside code), written from the app's calls: the reader of the device's
// open anonymous id (OAID). Only some phone makers' systems provide one; this host has no such provider, so
// it reads none (null).
package com.ss.android.deviceregister.v;

import android.content.Context;

public final class n {
    private static final n INSTANCE = new n();

    public static n c(Context context) {
        return INSTANCE;
    }

    public String b() {
        return null;
    }
}
