/*
 * A single shared logger, built on Logger2 with the tag "lagmonitor"; the private constructor
 * keeps INSTANCE the only one.
 */
package com.edu.classroom.core.lag;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class LagLogger extends Logger2 {
    @NotNull
    public static final LagLogger INSTANCE = new LagLogger();

    private LagLogger() {
        super("lagmonitor");
    }
}
