/*
 * Implements HandUpClientSource by wrapping the room id, plus the user id when raising, into a
 * request object. The request goes to the IHandUpApi service, and its RxJava stream is returned
 * unchanged.
 */
package com.edu.classroom.tools.handupclient;

import edu.drariza.handup.HandupRequest;
import edu.drariza.handup.HandupResponse;
import edu.drariza.handup.PutDownRequest;
import edu.drariza.handup.PutDownResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.tools.handup.api.IHandUpApi;

import javax.inject.Inject;

public final class HandUpClient implements HandUpClientSource {
  /**
   * Resolved once per client, at construction, from ClassroomConfig's network service rather than
   * on each call.
   */
  private final IHandUpApi handUpApi =
      ClassroomConfig.requireConfig().getNetworkService().getService(IHandUpApi.class);

  @Inject
  public HandUpClient() {
  }

  @NotNull
  @Override
  public Observable<HandupResponse> handUp(@NotNull String roomId, @NotNull String userId) {
    return handUpApi.handUp(new HandupRequest(roomId, userId));
  }

  @NotNull
  @Override
  public Single<PutDownResponse> putDown(@NotNull String roomId) {
    return handUpApi.putDown(new PutDownRequest(roomId));
  }
}
