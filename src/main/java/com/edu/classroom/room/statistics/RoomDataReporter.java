/*
 * Reporting contract for room data: roles, upload types and events are reported one at a time, an
 * RtcStatusCallback can be set or passed as null, app foreground and background changes are
 * signalled, and destroy ends use.
 */
package com.edu.classroom.room.statistics;

import edu.drariza.room.RoomDataEventType;
import edu.drariza.room.RoomDataRoleType;
import edu.drariza.room.RoomDataUploadType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoomDataReporter {
    public void reportRole(@NotNull RoomDataRoleType roleType);

    public void reportUpload(@NotNull RoomDataUploadType uploadType);

    public void reportEvent(@NotNull RoomDataEventType event);

    public void setStatusCallback(@Nullable RtcStatusCallback statusCallback);

    public void onAppForeground();

    public void onAppBackground();

    public void destroy();
}
