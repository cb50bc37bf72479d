/*
 * Adds live room state to RoomModuleInfo: channel config and the Fsm are declared non-null, while
 * the user state may be null.
 */
package com.edu.classroom.room.module;

import edu.drariza.common.ChannelConfig;
import edu.drariza.common.Fsm;
import edu.drariza.common.UserState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoomModuleState extends RoomModuleInfo {

    @NotNull
    ChannelConfig getChannelConfig();

    @NotNull
    Fsm getFsm();

    @Nullable
    UserState getUserState();
}
