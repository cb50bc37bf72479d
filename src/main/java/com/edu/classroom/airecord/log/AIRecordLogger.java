/*
 * Single shared logger built with the name "record"; the private constructor keeps other instances
 * from being made.
 */
package com.edu.classroom.airecord.log;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class AIRecordLogger extends Logger2 {

    @NotNull
    public static final AIRecordLogger instance = new AIRecordLogger();

    private AIRecordLogger() {
        super("record");
    }
}
