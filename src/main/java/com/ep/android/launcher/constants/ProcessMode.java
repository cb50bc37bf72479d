/*
 * ALL covers the main process as well as every other process.
 */
package com.ep.android.launcher.constants;

/** The processes a launch task runs in: the main process only, or every process. */
public enum ProcessMode {
    MAIN,
    ALL
}
