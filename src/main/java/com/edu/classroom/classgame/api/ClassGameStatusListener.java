/*
 * Callback that receives a game's new status together with its FSM data; both arguments are
 * non-null.
 */
package com.edu.classroom.classgame.api;

import edu.drariza.classgame.GameFsmData;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface ClassGameStatusListener {
    void onStatusChanged(@NotNull ClassGameStatus classGameStatus, @NotNull GameFsmData gameFsmData);
}
