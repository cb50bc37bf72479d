// Stand-in for the native library loader SDK (outside code): loads a library by name through the
// system loader.
package com.bytedance.librarian;

import android.content.Context;

public final class Librarian {
    private Librarian() {
    }

    /** Nothing to set up: the system loader finds the libraries itself. */
    public static void init(Context appContext, String versionName, Object config) {
    }

    public static void loadLibrary(String name, Context appContext) {
        System.loadLibrary(name);
    }
}
