package com.edu.classroom.feedback.log;

import com.edu.classroom.base.log.ClassroomLogger;

import org.jetbrains.annotations.NotNull;

/**
 * Shared logger for feedback code under the "feedback" tag.
 */
public final class FeedbackLogger extends ClassroomLogger {

    @NotNull
    public static final FeedbackLogger instance = new FeedbackLogger();

    private FeedbackLogger() {
        super("feedback");
    }
}
