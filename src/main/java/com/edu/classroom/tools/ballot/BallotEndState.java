package com.edu.classroom.tools.ballot;

/**
 * Carries no data; every instance passes the same null to BallotState's constructor.
 */
public final class BallotEndState extends BallotState {
    public BallotEndState() {
        super(null);
    }
}
