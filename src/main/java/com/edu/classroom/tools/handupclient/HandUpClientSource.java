package com.edu.classroom.tools.handupclient;

import edu.drariza.handup.HandupResponse;
import edu.drariza.handup.PutDownResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * The hand-up endpoints: raise the hand in a room, put it down.
 */
public interface HandUpClientSource {
    @NotNull
    Observable<HandupResponse> handUp(@NotNull String roomId, @NotNull String userId);

    @NotNull
    Single<PutDownResponse> putDown(@NotNull String roomId);
}
