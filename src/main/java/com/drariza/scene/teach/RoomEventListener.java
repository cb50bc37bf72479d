package com.drariza.scene.teach;

import edu.drariza.common.AuditInfo;
import edu.drariza.common.KickOutType;
import edu.drariza.common.RoomInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for room lifecycle events; every argument except the error code is non-null.
 */
public interface RoomEventListener {
    void onAuditInfo(@NotNull RoomInfo roomInfo, @NotNull AuditInfo auditInfo);

    void onError(int code, @NotNull String errMsg);

    void onKickedOut(@NotNull RoomInfo roomInfo, @NotNull KickOutType kickType);

    void onRoomClosed(@NotNull RoomCloseInfo closeInfo);

    void onRoomEntered(@NotNull RoomInfo roomInfo);

    void onShareRoom(@NotNull RoomInfo roomInfo);

    /**
     * isFrontCamera tells whether the front camera is in use after the switch, along with the
     * current room info.
     */
    void onCameraSwitched(@NotNull RoomInfo roomInfo, boolean isFrontCamera);
}
