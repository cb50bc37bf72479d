/*
 * Measures time since a stored start, using the value of NtpClock.currentTimeMillis().
 */
package com.edu.classroom.airecord.timer;

import com.edu.classroom.base.di.ClassroomScope;
import com.edu.classroom.base.ntp.NtpClock;

import javax.inject.Inject;

@ClassroomScope
public final class AIRecordTimer {

    private Long startTime;


    @Inject
    public AIRecordTimer() {
    }


    /**
     * Returns 0 until setStartTime is called. For example, a start of 1000 and a current time of
     * 4500 give 3500; a start later than now gives a negative value.
     */
    public final long getElapsedTime() {
        long now = NtpClock.currentTimeMillis();
        Long start = this.startTime;
        if (start != null) {
            return now - start.longValue();
        }
        return 0L;
    }

    public final void setStartTime(long startTime) {
        this.startTime = Long.valueOf(startTime);
    }
}
