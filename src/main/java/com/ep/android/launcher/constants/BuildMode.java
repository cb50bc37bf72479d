/*
 * Exactly one constant applies per task; ALL covers both of the other cases.
 */
package com.ep.android.launcher.constants;

/** The builds a launch task runs in: debug only, release only, or both. */
public enum BuildMode {
    DEBUG,
    RELEASE,
    ALL
}
