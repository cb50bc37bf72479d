package com.edu.classroom.doodle.callback;

import com.edu.classroom.doodle.model.DoodleSendPacketList;

import org.jetbrains.annotations.NotNull;

/**
 * Renders or removes a packet list and reports the affected ids through the callback.
 */
public interface ShapeDrawer {
    void removeModel(@NotNull DoodleSendPacketList doodleSendPacketList, @NotNull IdListCallback idListCallback);

    void renderModel(@NotNull DoodleSendPacketList doodleSendPacketList, boolean animate, @NotNull IdListCallback idListCallback);
}
