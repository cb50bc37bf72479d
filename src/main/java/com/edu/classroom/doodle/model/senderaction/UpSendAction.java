/*
 * Point action fixed to SEND_ACTION_UP with a confirmed flag that starts false and changes only
 * through setConfirmed.
 */
package com.edu.classroom.doodle.model.senderaction;

public class UpSendAction extends SendPointAction {
    private boolean confirmed = false;

    public UpSendAction(long timestamp, String payload, String userId, String sessionId, long sequence, float x, float y, float pressure) {
        super(SendActionType.SEND_ACTION_UP, timestamp, payload, userId, sessionId, sequence, x, y, pressure);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;


    }
}
