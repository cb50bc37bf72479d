package com.edu.classroom.authorize;

import com.edu.classroom.base.log.ClassroomLogger;

import org.jetbrains.annotations.NotNull;

/**
 * Shared logger for authorization code under the "auth" tag.
 */
public final class AuthLogger extends ClassroomLogger {

    @NotNull
    public static final AuthLogger instance = new AuthLogger();

    private AuthLogger() {
        super("auth");
    }
}
