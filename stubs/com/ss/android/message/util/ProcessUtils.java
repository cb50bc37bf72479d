// Stand-in for the push SDK's process utilities (outside code); hands on to the common SDK's stand-in.
package com.ss.android.message.util;

import android.content.Context;

public class ProcessUtils {
    public static String getProcessName(Context context) {
        return com.ss.android.common.util.ProcessUtils.getProcessName(context);
    }
}
