/*
 * Point action fixed to SEND_ACTION_DOWN; every other argument passes unchanged to
 * SendPointAction.
 */
package com.edu.classroom.doodle.model.senderaction;

public class DownSendAction extends SendPointAction {


    public DownSendAction(long timestamp, String payload, String userId, String sessionId, long sequence, float x, float y, float pressure) {
        super(SendActionType.SEND_ACTION_DOWN, timestamp, payload, userId, sessionId, sequence, x, y, pressure);
    }
}
