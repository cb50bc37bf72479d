// Stand-in for the common SDK's process utilities (outside code).
package com.ss.android.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public final class e {
    private e() {
    }

    /** The name of the current process. */
    public static String a(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** True in the app's main process (named as its package). */
    public static boolean i(Context context) {
        String process = a(context);
        return process == null || process.equals(context.getPackageName());
    }

    /** The intent that launches the app from the home screen. */
    public static Intent e(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
