/*
 * Trace action fixed to SEND_ACTION_TRACE with TraceType.Eraser, forwarding stroke index,
 * timestamp, ids, sequence and coordinates to TraceAction; both ids may be null.
 */
package com.edu.classroom.doodle.model.senderaction;

import edu.drariza.board.TraceType;

import org.jetbrains.annotations.Nullable;

public final class EraserTraceSendAction extends TraceAction {
    public EraserTraceSendAction(int strokeIndex, long timestamp, @Nullable String userId, @Nullable String sessionId, long sequence, float x, float y) {
        super(SendActionType.SEND_ACTION_TRACE, TraceType.Eraser, strokeIndex, timestamp, userId, sessionId, sequence, x, y);
    }

}
