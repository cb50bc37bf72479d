/*
 * Redirects the utility Logger's output. When its log level is above 6, errors, info and warnings
 * go to the app's own Logger; otherwise they go to ALog.
 */
package com.bytedance.ep.log;

import com.bytedance.common.utility.Logger;
import com.ss.android.agilelogger.ALog;

public class CommonLogAdapter extends Logger.LogWriter {
    @Override
    public void logE(String tag, String msg) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.e(tag, msg);
        } else {
            ALog.e(tag, msg);
        }
    }

    /**
     * The Throwable is not forwarded; only tag and message reach either logger, as in the
     * two-argument form.
     */
    @Override
    public void logE(String tag, String msg, Throwable e) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.e(tag, msg);
        } else {
            ALog.e(tag, msg);
        }
    }

    @Override
    public void logI(String tag, String msg) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.i(tag, msg);
        } else {
            ALog.i(tag, msg);
        }
    }

    @Override
    public void logI(String tag, String msg, Throwable e) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.i(tag, msg);
        } else {
            ALog.i(tag, msg);
        }
    }

    /**
     * Debug output skips the level check and always goes to the app Logger.
     */
    @Override
    public void logD(String tag, String msg) {
        com.bytedance.ep.utils.log.Logger.d(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.w(tag, msg);
        } else {
            ALog.w(tag, msg);
        }
    }

    @Override
    public void logW(String tag, String msg, Throwable e) {
        if (Logger.getLogLevel() > 6) {
            com.bytedance.ep.utils.log.Logger.w(tag, msg);
        } else {
            ALog.w(tag, msg);
        }
    }
}
