/*
 * Derives a compact process-name token once and caches it statically, so later calls return it
 * whatever context they pass.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import com.bytedance.apm.util.ProcessUtils;

public class ProcessNameUtil {
    private static String cachedProcessName;

    public static String getSafeProcessName(Context context) {
        if (cachedProcessName == null) {
            String processName = ProcessUtils.getProcessName(context);
            // Example: package com.example.app and process com.example.app:push give p:push, then
            // p_push.
            processName = processName.replace(context.getPackageName(), "p");
            processName = processName.replace(":", "_");
            processName = processName.replace(".", "_");
            cachedProcessName = processName;
        }
        return cachedProcessName;
    }
}
