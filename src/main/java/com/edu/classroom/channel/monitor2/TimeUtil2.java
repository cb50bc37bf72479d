/*
 * Wraps System.currentTimeMillis as the wall-clock source for the channel monitor's timestamps.
 */
package com.edu.classroom.channel.monitor2;

public class TimeUtil2 {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
