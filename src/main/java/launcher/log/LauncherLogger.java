/*
 * Static logging facade over android.util.Log that prefixes tags with "Launcher-" and filters by
 * one shared, mutable level. Info and error messages also go to an optional LogPrinter, even when
 * the level suppresses the Log call. Debug messages go only to Log. Null messages are dropped
 * before anything is written.
 */
package launcher.log;

import android.text.TextUtils;
import android.util.Log;

public class LauncherLogger {
    private static final int DEBUG = Log.DEBUG;
    private static final int INFO = Log.INFO;
    private static final int ERROR = Log.ERROR;
    /**
     * Defaults to INFO, so debug output stays off until setLevel lowers the level to DEBUG or
     * below.
     */
    static int level = INFO;
    static LogPrinter printer = null;

    public static void debug(String message) {
        debugWithTag("LauncherLogger",message);
    }
    public static void debugWithTag(String tag,String message) {
        if (message == null) {
            return;
        }
        if (level <= DEBUG) {
            Log.d(formatTag(tag), message);
        }
    }
    public static boolean isDebugEnabled(){
        return level<=DEBUG;
    }

    /**
     * Null or empty tags fall back to the plain default tag; e.g. "Process" becomes
     * "Launcher-Process".
     */
    public static String formatTag(String tag) {
        if (!TextUtils.isEmpty(tag)){
            return "Launcher-"+tag;
        }
        return "LauncherLogger";
    }


    public static void error(String tag,String message) {
        if (message == null) {
            return;
        }
        if (level <= ERROR) {
            Log.e(formatTag(tag), message);
        }
        // Reads the field once into a local, so a concurrent setPrinter(null) cannot clear it
        // between the check and the call.
        LogPrinter p = printer;
        if (p != null) {
            p.onError(formatTag(tag), message);
        }
    }

    public static int getLevel() {
        return level;
    }

    public static void info(String message) {
        infoWithTag("LauncherLogger",message);
    }
    public static void infoWithTag(String tag,String message) {
        if (message == null) {
            return;
        }
        if (level <= INFO) {
            Log.i(formatTag(tag), message);
        }
        LogPrinter p = printer;
        if (p != null) {
            p.onInfo(formatTag(tag),message);
        }
    }

    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static abstract class LogPrinter {
        public abstract void onError(String tag,String message);

        public abstract void onInfo(String tag,String message);
    }
}
