/*
 * Logs room entry and exit through a logger built with the name "timeline", each event carrying
 * the NtpClock time in milliseconds under the key "time".
 */
package com.edu.classroom.rtc.api;

import android.os.Bundle;

import com.edu.classroom.base.log.Logger2;
import com.edu.classroom.base.ntp.NtpClock;

import org.jetbrains.annotations.NotNull;

public final class TimelineLogger extends Logger2 {

    @NotNull
    public static final TimelineLogger INSTANCE;

    private TimelineLogger() {
        super("timeline");
    }

    static {
        // One shared instance, created when the class initializes; the private constructor
        // prevents others.
        INSTANCE = new TimelineLogger();
    }

    public final void enterRoom() {
        Bundle bundle = new Bundle();
        // The clock is read on each call, so the enter and exit stamps are taken at the moment
        // each event is logged.
        bundle.putLong("time", NtpClock.currentTimeMillis());
        info("enter_room", bundle);
    }

    public final void exitRoom() {
        Bundle bundle = new Bundle();
        bundle.putLong("time", NtpClock.currentTimeMillis());
        info("exit_room", bundle);
    }


}
