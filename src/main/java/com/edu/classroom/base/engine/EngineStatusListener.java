/*
 * Callback contract that reports local status changes, remote user status changes and connection
 * changes, mostly as strings plus boolean flags.
 */
package com.edu.classroom.base.engine;

import org.jetbrains.annotations.NotNull;

public interface EngineStatusListener {
    void onLocalStatusChanged(@NotNull String status, boolean isPublishBlocked, @NotNull String edu);
    void onRemoteStatusChanged(@NotNull String uid, @NotNull String isVideo);
    void onConnectionChanged(@NotNull String errorInfo, boolean isFinish, @NotNull String errorCode);
}
