/*
 * Room lifecycle observer whose DefaultImpls map enter to RoomLifecycleObserver's onAppForeground
 * default and exit to its onAppBackground default. Each passes the given object through unchanged.
 */
package com.edu.classroom;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface StreamMember extends RoomLifecycleObserver {

    public static final class DefaultImpls {
        public static void enter(@NotNull StreamMember streamMember) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(streamMember);
        }

        public static void exit(@NotNull StreamMember streamMember) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(streamMember);
        }
    }
}
