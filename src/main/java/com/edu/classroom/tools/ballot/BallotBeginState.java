package com.edu.classroom.tools.ballot;

/**
 * State with no fields of its own.
 */
public final class BallotBeginState extends BallotState {
    public BallotBeginState() {
        super();
    }
}
