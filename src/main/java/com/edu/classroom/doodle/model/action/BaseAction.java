/*
 * Holds the fields every whiteboard action shares: its type, the shape and user it belongs to, a
 * group id, timing values, a label, an edit state and an index, while subclasses add their own
 * geometry or shape lists. Actions sort by server time through compareTo. isDrawable splits them
 * into actions that draw something and control actions. isValid lets each subclass reject
 * incomplete data, and the base version accepts everything.
 */
package com.edu.classroom.doodle.model.action;

import edu.drariza.board.ActionType;
import edu.drariza.board.EditState;

import org.jetbrains.annotations.NotNull;

public abstract class BaseAction implements Cloneable, Comparable<BaseAction> {

    protected ActionType type;
    protected long duration;
    protected String shapeId;
    protected String userId;
    protected String groupId;
    protected long serverTime;
    protected long timestamp;
    protected String label;
    /**
     * Starts at the library's unknown edit-state value and is kept as a plain int, so setEditState
     * can store any raw value.
     */
    protected int editState = EditState.EditState_Unknown.getValue();
    protected int index;

    @Override
    @NotNull
    public String toString() {
        return "BaseAction{" +
                "type=" + type +
                '}';
    }

    public void setIndex(int _index) {
        this.index = _index;
    }

    /**
     * Returns false for scale, clear, undo, redo and visibility actions and true for every other
     * type, such as stroke, circle or text. A null type makes the switch throw
     * NullPointerException.
     */
    public boolean isDrawable() {
        switch (type) {
            case ActionType_Scale:
            case ActionType_Clear:
            case ActionType_Undo:
            case ActionType_Redo:
            case ActionType_Visibility:
                return false;
            default:
                return true;
        }
    }

    // Orders by server time; equal times compare as equal.
    @Override
    public int compareTo(BaseAction action) {
        // Returns 0 for two actions with the same server time, so a stable sort keeps
        // them in their existing order.
        return Long.compare(getServerTime(), action.getServerTime());
    }

    public BaseAction(ActionType _type) {
        this.type = _type;
    }

    public int getEditState() {
        return editState;
    }

    public ActionType getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public String getShapeId() {
        return shapeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setEditState(int state) {
        this.editState = state;
    }

    public void setShapeId(String id) {
        this.shapeId = id;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The base rule accepts every action; subclasses that carry geometry or shape lists override
     * it.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Calls the one-argument constructor to set the type, then stores each metadata value as
     * given; label and edit state keep their defaults.
     */
    public BaseAction(ActionType _type, long _timestamp, String _shapeId, String _userId, long _duration,
                      String _groupId, long _serverTime, int _index) {
        this(_type);
        this.timestamp = _timestamp;
        this.shapeId = _shapeId;
        this.userId = _userId;
        this.duration = _duration;
        this.groupId = _groupId;
        this.serverTime = _serverTime;
        this.index = _index;
    }

}
