/*
 * Holds one slice's start as a pair of video and NTP times, plus an index and a sync time.
 * syncNtpTime stamps the current NtpClock time, after which isSynced becomes true. Equality,
 * hashing and the string form depend only on the two start times.
 */
package com.edu.classroom.room.statistics;

import com.edu.classroom.base.ntp.NtpClock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserStateSlice {
    private final int videoStartTime;
    private final long ntpStartTime;
    private long syncTime;
    private int index;

    public UserStateSlice(int videoStartTime, long ntpStartTime) {
        this.videoStartTime = videoStartTime;
        this.ntpStartTime = ntpStartTime;
        // -1 marks both as unset; isSynced tests syncTime > 0, so any value up to 0 counts as not
        // synced.
        this.index = -1;
        this.syncTime = -1;
    }

    public final void syncNtpTime() {
        // Each call overwrites the earlier stamp with the current NtpClock time.
        this.syncTime = NtpClock.currentTimeMillis();
    }

    public final long getSyncTime() {
        return this.syncTime;
    }

    public final long getNtpStartTime() {
        return this.ntpStartTime;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getVideoStartTime() {
        return this.videoStartTime;
    }

    public final boolean isSynced() {
        return this.syncTime > 0;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof UserStateSlice) {
                UserStateSlice other = (UserStateSlice) obj;
                // Only the two start times decide equality; index and syncTime are ignored, so
                // slices differing only there are equal.
                if (this.videoStartTime == other.videoStartTime && this.ntpStartTime == other.ntpStartTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: videoStartTime 2 and ntpStartTime 5 give 2 * 31 + 5 = 67, as Long.hashCode of a
        // small non-negative long is the value itself.
        return this.videoStartTime * 31 + Long.hashCode(this.ntpStartTime);
    }

    @NotNull
    public String toString() {
        // Omits index and syncTime, matching the fields used by equals.
        return "UserStateSlice(videoStartTime=" + this.videoStartTime + ", ntpStartTime=" + this.ntpStartTime + ")";
    }
}
