/*
 * Common base of the send actions here: public, mutable fields for type, timestamp, user id,
 * session id and sequence, all filled by the single constructor.
 */
package com.edu.classroom.doodle.model.senderaction;

public abstract class SendAction {
    public SendActionType type;
    public long timestamp;
    public String userId;
    public String sessionId;
    public long sequence;

    public SendAction(SendActionType type, long timestamp, String userId, String sessionId, long sequence) {
        this.type = type;
        this.timestamp = timestamp;
        this.userId = userId;
        this.sessionId = sessionId;
        this.sequence = sequence;
    }
}
