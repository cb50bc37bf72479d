/*
 * Board manager variant whose isDoodleAllowed override returns true unconditionally, with all
 * dependencies supplied by field injection after construction.
 */
package com.edu.classroom.board;

import javax.inject.Inject;

public final class DefaultBoardManager extends BoardManagerImpl {

    @Inject
    public DefaultBoardManager() {
    }

    @Override
    public boolean isDoodleAllowed() {
        return true;
    }
}
