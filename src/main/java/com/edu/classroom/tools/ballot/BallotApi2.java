/*
 * Declares three remote ballot calls, each returning an RxJava Single: a user's ballot detail,
 * submitting chosen options, and the ballot detail for a scene. getUserBallotDetail takes ballotId
 * before roomId, while the other two take roomId first, so arguments are easy to swap by mistake.
 */
package com.edu.classroom.tools.ballot;

import edu.drariza.ballot.GetBallotDetailResponse;
import edu.drariza.ballot.SubmitBallotResponse;
import edu.drariza.common.InteractiveScene;

import java.util.List;

import edu.drariza.ballot.GetUserBallotDetailResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface BallotApi2 {
  @NotNull
  public Single<GetUserBallotDetailResponse> getUserBallotDetail(@NotNull String ballotId,
      @NotNull String roomId);

  @NotNull
  Single<SubmitBallotResponse> submitBallot(@NotNull String roomId, @NotNull String ballotId, @NotNull List<Integer> options);

  @NotNull
  Single<GetBallotDetailResponse> getBallotDetail(@NotNull String roomId, @NotNull String ballotId, @NotNull InteractiveScene scene);
}
