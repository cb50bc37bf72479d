/*
 * Receives room entry and exit notices, each with an untyped non-null source event, plus module
 * close states.
 */
package com.edu.classroom.room;

import com.edu.classroom.room.module.CloseState;

import org.jetbrains.annotations.NotNull;

public interface RoomEventListener {
    void onEnter(@NotNull Object fromEvent);

    void onExit(@NotNull Object fromEvent);

    void onModuleEvent(@NotNull CloseState state);
}
