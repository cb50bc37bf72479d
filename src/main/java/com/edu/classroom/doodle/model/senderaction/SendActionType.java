package com.edu.classroom.doodle.model.senderaction;

/**
 * Send action kinds, each carrying a fixed int code from 1 to 8 returned by getActionType, so each
 * code equals its ordinal plus one.
 */
public enum  SendActionType {
    SEND_ACTION_DOWN(1),
    SEND_ACTION_MOVE(2),
    SEND_ACTION_UP(3),
    SEND_ACTION_HIDE(4),
    SEND_ACTION_CLEAN(5),
    SEND_ACTION_UNDO(6),
    SEND_ACTION_REDO(7),
    SEND_ACTION_TRACE(8);

    int actionType;

    private SendActionType(int action){
        this.actionType = action;
    }

    public int getActionType(){
        return this.actionType;
    }
}
