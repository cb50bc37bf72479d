package com.edu.classroom.tools.ballot;

/**
 * Carries no data; it stands for a closed ballot.
 */
public final class BallotEndState extends BallotState {
    public BallotEndState() {
        super();
    }
}
