/*
 * Action of type SEND_ACTION_HIDE that adds a target id and a target time to the common fields;
 * both are set only in the constructor and have no setters.
 */
package com.edu.classroom.doodle.model.senderaction;

public class HideSendAction extends SendAction {
    private String targetId;
    private long targetTime;

    public String getTargetId() {
        return targetId;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public HideSendAction(long timestamp, String userId, String sessionId, long sequence, String targetId, long targetTime) {
        super(SendActionType.SEND_ACTION_HIDE, timestamp, userId, sessionId, sequence);
        this.targetId = targetId;
        this.targetTime = targetTime;
    }
}
