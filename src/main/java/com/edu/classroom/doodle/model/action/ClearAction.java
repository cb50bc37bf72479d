/*
 * Marks a clear action that carries only the base metadata.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;

public class ClearAction extends BaseAction {

    public ClearAction() {
        super(ActionType.ActionType_Clear);
    }
}
