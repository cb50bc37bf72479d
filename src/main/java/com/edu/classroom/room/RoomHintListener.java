/*
 * Receives in-class room field updates and auto-close room hints; both arguments are declared
 * non-null.
 */
package com.edu.classroom.room;

import edu.drariza.common.AutoCloseRoomHintInfo;
import edu.drariza.room.UpdateRoomFieldInClassInfo;

import org.jetbrains.annotations.NotNull;

public interface RoomHintListener {
    void onRoomFieldUpdated(@NotNull UpdateRoomFieldInClassInfo info);

    void onAutoCloseHint(@NotNull AutoCloseRoomHintInfo info);
}
