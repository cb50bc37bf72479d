/*
 * Holds one process-wide clock offset in a static field that is read and replaced through the
 * shared INSTANCE; it stays zero until setOffset runs.
 */
package com.edu.classroom.base.clock;

import org.jetbrains.annotations.NotNull;

public final class ClockOffset {
    private ClockOffset() {}

    @NotNull
    public static final ClockOffset INSTANCE = new ClockOffset();
    private static long offset;

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long offset) {
        ClockOffset.offset = offset;
    }
}
