/*
 * Keeps one latency in milliseconds in a static field, which starts at 0. The getter and setter
 * ignore their CoursewareConfig argument, so every caller shares one value. Loading the class
 * first calls ClassroomConfig.requireConfig().getGeckoConfig().
 */
package com.edu.classroom.courseware.api;

import com.edu.classroom.base.config.ClassroomConfig;

import org.jetbrains.annotations.NotNull;

public final class CoursewareConfig {

    private static long latencyMillis;
    @NotNull
    public static final CoursewareConfig INSTANCE = new CoursewareConfig();

    static {
        ClassroomConfig.requireConfig().getGeckoConfig();
    }

    private CoursewareConfig() {
    }

    public static final long getLatencyMillis(CoursewareConfig config) {
        return latencyMillis;
    }

    public static final void setLatencyMillis(CoursewareConfig config, long millis) {
        latencyMillis = millis;
    }
}
