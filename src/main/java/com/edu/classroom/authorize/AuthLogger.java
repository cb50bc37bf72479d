/*
 * Single shared logger named "auth"; the private constructor stops other instances from being
 * made.
 */
package com.edu.classroom.authorize;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class AuthLogger extends Logger2 {

    @NotNull
    public static final AuthLogger instance = new AuthLogger();

    private AuthLogger() {
        super("auth");
    }
}
