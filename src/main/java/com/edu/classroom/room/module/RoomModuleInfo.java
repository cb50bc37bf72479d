/*
 * Data of an entered room: the RoomInfo is declared non-null, while the ConfigSnapshot and the
 * user's base info may be null.
 */
package com.edu.classroom.room.module;

import com.edu.classroom.base.config2.ConfigSnapshot;

import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoomModuleInfo {
    @NotNull
    RoomInfo getRoomInfo();

    @Nullable
    ConfigSnapshot getConfig();

    @Nullable
    RoomUserBaseInfo getUserInfo();
}
