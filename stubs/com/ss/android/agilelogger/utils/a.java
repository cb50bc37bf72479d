// Stand-in for the ALog logging SDK (outside code): where ALog keeps its files by default.
package com.ss.android.agilelogger.utils;

import android.content.Context;

import java.io.File;

public final class a {
    private a() {
    }

    /** The default log folder of an app (files/alog), made when missing. */
    public static File b(Context context) {
        File dir = new File(context.getFilesDir(), "alog");
        dir.mkdirs();
        return dir;
    }
}
