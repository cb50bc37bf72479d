/*
 * Routes a tag and message to a log call chosen by a numeric type, always writing through Logger
 * and also through ALog when the app config has debug disabled.
 */
package com.edu.classroom.base.log;

import com.bytedance.common.utility.Logger;
import com.edu.classroom.base.config.ClassroomConfig;
import com.ss.android.agilelogger.ALog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KeyLogUtil {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {
    }

    /**
     * Type 5 matches none of 1 to 4, so it takes the final branch: Logger.d, plus ALog.d in
     * release.
     */
    public static void logDebug(String tag, String msg) {
        logAtLevel(tag, msg, 5);
    }

    private static void logAtLevel(String tag, String msg, int logType) {
        // Read on each call, so a change to the config's debug flag applies from the next message
        // on.
        boolean isRelease = !ClassroomConfig.requireConfig().getAppProperty().getDebugEnabled();
        // Types 1 to 4 pick the i, w, v and e pairs; any other value, including 5, falls to the d
        // pair.
        if (logType == 1) {
            Logger.i(tag, msg);
            if (isRelease) {
                ALog.i(tag, msg);
                return;
            }
            return;
        } else if (logType == 2) {
            Logger.w(tag, msg);
            if (isRelease) {
                ALog.w(tag, msg);
                return;
            }
            return;
        } else if (logType == 3) {
            Logger.v(tag, msg);
            if (isRelease) {
                ALog.v(tag, msg);
                return;
            }
            return;
        } else if (logType == 4) {
            Logger.e(tag, msg);
            if (isRelease) {
                ALog.e(tag, msg);
                return;
            }
            return;
        } else {
            Logger.d(tag, msg);
            if (isRelease) {
                ALog.d(tag, msg);
                return;
            }
            return;
        }
    }
}
