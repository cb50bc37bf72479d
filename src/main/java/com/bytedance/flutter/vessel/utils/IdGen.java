/*
 * One process-wide counter hands out ids through the singleton. getAndIncrement is atomic, so
 * concurrent callers get distinct ids.
 */
package com.bytedance.flutter.vessel.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for the tasks the container runs (uploads), unique within the process.
 */
public final class IdGen {
    private static final IdGen INSTANCE = new IdGen();
    /**
     * Starts at 1, so the first id returned is 1.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    public static IdGen get() {
        return INSTANCE;
    }

    public long nextId() {
        return nextId.getAndIncrement();
    }
}
