// Stand-in for the system crash-optimizer SDK (outside code): fix() would patch a platform crash
// at run time; here it only keeps the app context, which the app checks to know the fix is on.
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static volatile Context context;

    private EnterTransitionCrashOptimizer() {
    }

    public static void fix(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
