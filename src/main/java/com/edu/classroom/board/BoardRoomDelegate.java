/*
 * Room lifecycle observer for the board, with a helper that routes attach to the foreground
 * default and detach to the background default.
 */
package com.edu.classroom.board;

import com.edu.classroom.room.RoomLifecycleObserver;

import org.jetbrains.annotations.NotNull;

public interface BoardRoomDelegate extends RoomLifecycleObserver {

    final class BoardRoomDelegateHelper {
        public static void onAttach(@NotNull BoardRoomDelegate boardRoomDelegate) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(boardRoomDelegate);
        }

        public static void onDetach(@NotNull BoardRoomDelegate boardRoomDelegate) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(boardRoomDelegate);
        }
    }
}
