/*
 * Supplies a RoomConfig, which is declared never null, to its callers.
 */
package com.edu.classroom.ui.framework;

import com.edu.classroom.core.RoomConfig;

import org.jetbrains.annotations.NotNull;

public interface CoreContextProvider {
    @NotNull
    RoomConfig getRoomConfig();
}
