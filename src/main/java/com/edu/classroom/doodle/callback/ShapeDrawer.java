package com.edu.classroom.doodle.callback;

import com.edu.classroom.doodle.model.DoodleSendPacketList;

import org.jetbrains.annotations.NotNull;

/**
 * Submits a packet list or a pass-packet list and reports the affected ids through the callback.
 */
public interface ShapeDrawer {
    void submitPassPackets(@NotNull DoodleSendPacketList doodleSendPacketList, @NotNull IdListCallback idListCallback);

    void submitPackets(@NotNull DoodleSendPacketList doodleSendPacketList, boolean forceSubmit, @NotNull IdListCallback idListCallback);
}
