/*
 * Declares the remote call that fetches a user's sign-in record for a room and scene, returned as
 * an RxJava Single.
 */
package com.edu.classroom.signin.api;

import edu.drariza.signin.GetUserSignRecordResponse;
import edu.drariza.signin.Scene;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface SignInApi {
  @NotNull
  public Single<GetUserSignRecordResponse> getUserSignRecord(@NotNull String roomID,
      @NotNull Scene scene);
}
