/*
 * Contract for one classroom session. It covers observable room and user info; registering
 * lifecycle, event, hint and audit listeners; entering with a token to get a RoomModuleInfo;
 * exiting; app foreground and background notices; and finishing the room with an optional reason.
 * Only hint listeners can be removed.
 */
package com.edu.classroom.room;

import androidx.lifecycle.LiveData;

import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;
import edu.drariza.room.FinishAndCloseRoomResponse;

import com.edu.classroom.room.module.RoomModuleInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoomManager {
    @NotNull
    LiveData<RoomInfo> getRoomInfo();

    @NotNull
    LiveData<RoomUserBaseInfo> getUserInfo();

    void addLifecycleListener(@NotNull RoomLifecycleObserver listener);

    void addRoomEventListener(@NotNull RoomEventListener listener);

    void addRoomHintListener(@NotNull RoomHintListener listener);

    void addAuditListener(@NotNull RoomAuditListener listener);

    void removeRoomHintListener(@NotNull RoomHintListener listener);

    @NotNull
    Completable exitRoom();

    @NotNull
    Single<RoomModuleInfo> enterRoom(@NotNull String token, boolean firstTime);

    void onAppBackground();

    void onAppForeground();

    @NotNull
    Single<FinishAndCloseRoomResponse> finishAndCloseRoom(@Nullable String reason);

    final class RoomManagerDefaults {
        /**
         * Default-argument bridge for enterRoom. A non-null marker throws
         * UnsupportedOperationException. Mask bit 1 replaces the token with an empty string, and
         * bit 2 sets firstTime to false. Example: mask 3 calls enterRoom with an empty token and
         * false.
         */
        public static Single enterRoom$default(RoomManager manager, String token, boolean firstTime, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enterRoom");
            } else {
                if ((mask & 1) != 0) {
                    token = "";
                }

                if ((mask & 2) != 0) {
                    firstTime = false;
                }

                return manager.enterRoom(token, firstTime);
            }
        }
    }
}
