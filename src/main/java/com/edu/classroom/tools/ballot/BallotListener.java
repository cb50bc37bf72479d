/*
 * Callback interface that receives the current BallotState at each ballot phase: begin, update,
 * end and close.
 */
package com.edu.classroom.tools.ballot;

import org.jetbrains.annotations.NotNull;

public interface BallotListener {
    public void onBallotBegin(@NotNull BallotState ballotState);

    public void onBallotUpdate(@NotNull BallotState ballotState);

    public void onBallotEnd(@NotNull BallotState ballotState);

    public void onBallotClose(@NotNull BallotState ballotState);
}
