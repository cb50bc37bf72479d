package com.edu.classroom.tools.ballot;

/**
 * State with no fields of its own; the null passed to BallotState's constructor is the same in
 * every instance.
 */
public final class BallotBeginState extends BallotState {
    public BallotBeginState() {
        super(null);
    }
}
