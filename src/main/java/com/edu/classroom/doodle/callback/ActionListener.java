/*
 * Callback for a board action type being switched on or off, and for the whole doodle being
 * enabled or disabled.
 */
package com.edu.classroom.doodle.callback;

import edu.drariza.board.ActionType;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onActionChanged(@NotNull ActionType actionType, boolean enabled);

    void onEnabledChanged(boolean enabled);
}
