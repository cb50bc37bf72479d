/*
 * Logs a teacher's camera switch through a logger built with the name "rtc", recording the camera
 * side after the switch and the opposite side as the state before it.
 */
package com.edu.classroom.rtc.api;

import android.os.Bundle;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class CameraSwitchLogger extends Logger2 {

    @NotNull
    public static final CameraSwitchLogger INSTANCE;

    private CameraSwitchLogger() {
        super("rtc");
    }

    static {
        INSTANCE = new CameraSwitchLogger();
    }

    public final void logSwitchCamera(boolean isFrontCamera) {
        Bundle bundle = new Bundle();
        bundle.putString("status_after_switch", isFrontCamera ? "front_camera" : "rear_camera");
        // The before-state is never read from anywhere; it is always the opposite of
        // isFrontCamera.
        bundle.putString("status_before_switch", isFrontCamera ? "rear_camera" : "front_camera");
        info("teacher_switch_camera", bundle);
    }
}
