/*
 * Writes debug lines to the Android log, with the tag prefixed by "ProjectScreen_".
 */
package com.alvabex.feature.projectscreen.api;

import android.util.Log;

/** The screen cast's log. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d("ProjectScreen_" + tag, message);
    }
}
