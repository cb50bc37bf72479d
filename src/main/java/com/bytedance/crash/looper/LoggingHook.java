/*
 * Splits the main looper's message logging into start and finish events for registered listeners.
 * install reads the looper's current printer by reflection, swaps in a HookPrinter and keeps the
 * old printer in previous, so each line is still forwarded to it; uninstall puts it back.
 * Android's Looper prints a line starting with '>' before it dispatches a message and one starting
 * with '<' after, and HookPrinter keys on that first character.
 */
package com.bytedance.crash.looper;

import android.os.Looper;
import android.util.Printer;

import com.bytedance.crash.util.ErrorLogger;
import com.bytedance.crash.util.ReflectUtils2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * hook the logging for the main looper.
 */
public class LoggingHook {
    private final Printer hook;
    private final MainLooperLogger looperLogging;

    private final List<Printer> startPrinters;
    private final List<Printer> finishPrinters;

    private Printer previous;

    LoggingHook() {
        this.hook = new HookPrinter();
        this.looperLogging = new MainLooperLogger();

        this.startPrinters = new ArrayList<>();
        this.finishPrinters = new ArrayList<>();

        this.previous = null;
    }

    /**
     * Catches any Throwable so a failing listener never reaches the looper's dispatch. Because the
     * loop sits inside the try, a throw also skips the remaining listeners for that line.
     */
    private void dispatch(List<? extends Printer> printers, String msg) {
        try {
            for (int i = 0; i < printers.size(); i++) {
                printers.get(i).println(msg);
            }
        } catch (Throwable throwable) {
            ErrorLogger.reportError(throwable);
        }
    }

    void addStartListener(Printer printer) {
        startPrinters.add(printer);
    }

    void addFinishListener(Printer printer) {
        finishPrinters.add(printer);
    }

    /**
     * Installing again while the hook is already current does nothing. This keeps previous from
     * being set to the hook itself, which would loop lines back.
     */
    void install() {
        Printer current = looperLogging.getLogging();
        if (current != hook) {
            looperLogging.setLogging(hook);
            previous = current;
        }
    }

    /**
     * Restores previous only while the hook is still the looper's printer, so a printer installed
     * later by other code is left in place.
     */
    void uninstall() {
        Printer current = looperLogging.getLogging();
        if (current == hook) {
            looperLogging.setLogging(previous);
        }
    }

    class HookPrinter implements Printer {
        @Override
        public void println(String s) {
            if (s != null) {
                if (s.charAt(0) == '>') {
                    dispatch(startPrinters, s);
                } else if (s.charAt(0) == '<') {
                    dispatch(finishPrinters, s);
                }
                if (previous != null && previous != this) {
                    previous.println(s);
                }
            }
        }
    }

    private static class MainLooperLogger {
        private final Looper mainLooper;
        private final Field loggingField;

        MainLooperLogger() {
            this.mainLooper = Looper.getMainLooper();
            this.loggingField = findLoggingField();
        }

        private Field findLoggingField() {
            return ReflectUtils2.getField("android.os.Looper", "mLogging");
        }

        Printer getLogging() {
            return (Printer) ReflectUtils2.getFieldValue(loggingField, mainLooper);
        }

        void setLogging(Printer printer) {
            if (mainLooper != null) {
                mainLooper.setMessageLogging(printer);
            }
        }
    }
}
