// Stand-in for the ALog logging SDK (outside code): logs to android.util.Log and, once init() has
// a configuration, appends each line to a log file per day in the configured folder; flush()
// writes out what is buffered and getALogFiles() lists the files written in a time range.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ALog {
    public static volatile a sConfig;
    private static volatile boolean debug;
    private static BufferedWriter writer;
    private static String writerDay;

    private ALog() {
    }

    public static synchronized void init(a config) {
        sConfig = config;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(String tag, String msg) {
        write("V", tag, msg);
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        write("D", tag, msg);
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        write("I", tag, msg);
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        write("W", tag, msg);
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        w(tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        write("E", tag, msg);
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        e(tag, msg + '\n' + Log.getStackTraceString(t));
    }

    public static void e(String tag, Throwable t) {
        e(tag, "", t);
    }

    public static synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public static void asyncFlush() {
        new Thread(ALog::flush, "alog-flush").start();
    }

    /** Starts a new log file with the next line. */
    public static synchronized void forceLogSharding() {
        flush();
        closeWriter();
    }

    /** The log files last written between two times (milliseconds). */
    public static List<String> getALogFiles(long beginTime, long endTime) {
        List<String> files = new ArrayList<>();
        a config = sConfig;
        File[] all = config == null ? null : new File(config.g()).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && file.lastModified() >= beginTime && file.lastModified() <= endTime) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    private static synchronized void write(String level, String tag, String msg) {
        a config = sConfig;
        if (config == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !day.equals(writerDay)) {
                closeWriter();
                File dir = new File(config.g());
                dir.mkdirs();
                writer = new BufferedWriter(new FileWriter(new File(dir, "alog-" + day + ".log"), true));
                writerDay = day;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + ' ' + level + '/' + tag + ": " + msg);
            writer.newLine();
        } catch (IOException ignored) {
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
