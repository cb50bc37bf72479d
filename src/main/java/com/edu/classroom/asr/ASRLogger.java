/*
 * Single shared logger named "asr"; its private constructor stops other instances from being made.
 */
package com.edu.classroom.asr;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class ASRLogger extends Logger2 {

    @NotNull
    public static final ASRLogger instance = new ASRLogger();

    private ASRLogger() {
        super("asr");
    }
}
