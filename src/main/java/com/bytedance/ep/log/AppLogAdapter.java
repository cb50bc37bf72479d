/*
 * Routes LauncherLogger errors and info to the app Logger when its level is above 6, otherwise to
 * ALog.
 */
package com.bytedance.ep.log;

import com.bytedance.ep.utils.log.Logger;
import com.ss.android.agilelogger.ALog;

import launcher.log.LauncherLogger;

public class AppLogAdapter extends LauncherLogger.LogPrinter {
    @Override
    public void onError(String tag, String msg) {
        if (LauncherLogger.getLevel() > 6) {
            Logger.e(tag, msg);
        } else {
            ALog.e(tag, msg);
        }
    }

    @Override
    public void onInfo(String tag, String msg) {
        if (LauncherLogger.getLevel() > 6) {
            Logger.i(tag, msg);
        } else {
            ALog.i(tag, msg);
        }
    }
}
