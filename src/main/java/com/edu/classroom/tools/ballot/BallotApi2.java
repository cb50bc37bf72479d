package com.edu.classroom.tools.ballot;

import edu.drariza.ballot.GetUserBallotDetailResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Fetches one user's ballot detail; the request runs when the Single is subscribed.
 */
public interface BallotApi2 {
  @NotNull
  public Single<GetUserBallotDetailResponse> getUserBallotDetail(@NotNull String ballotId,
      @NotNull String roomId);
}
