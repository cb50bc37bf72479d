/*
 * Receives each periodic tick together with a time in milliseconds.
 */
package com.bytedance.event.async;

public interface TickListener {
    void onTick(long time);
}
