/*
 * Room calls as RxJava types: entering, starting and finishing each emit a single response, while
 * updating the client type only completes or fails.
 */
package com.edu.classroom.room.repo;

import com.edu.classroom.room.module.RoomModuleInfo;

import edu.drariza.common.ClientType;
import edu.drariza.room.FinishAndCloseRoomResponse;
import edu.drariza.room.StartRoomResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoomApi {

    /**
     * Emits the entered room as RoomModuleInfo; clientType may be null, the other reference
     * arguments are declared non-null.
     */
    @NotNull
    Single<RoomModuleInfo> enterRoom(@NotNull String roomId, @Nullable ClientType clientType, @NotNull String deviceId, boolean pickBranch);

    @NotNull
    Single<StartRoomResponse> startRoom(@NotNull String roomId);

    @NotNull
    io.reactivex.Completable updateClientType(@NotNull String roomId, @Nullable ClientType clientType);

    /**
     * opToken is declared nullable, unlike roomId.
     */
    @NotNull
    Single<FinishAndCloseRoomResponse> finishRoom(@NotNull String roomId, @Nullable String opToken);

}
