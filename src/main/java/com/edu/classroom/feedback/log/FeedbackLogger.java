/*
 * Single shared logger named "feedback"; the private constructor stops other instances from being
 * made.
 */
package com.edu.classroom.feedback.log;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class FeedbackLogger extends Logger2 {

    @NotNull
    public static final FeedbackLogger instance = new FeedbackLogger();

    private FeedbackLogger() {
        super("feedback");
    }
}
