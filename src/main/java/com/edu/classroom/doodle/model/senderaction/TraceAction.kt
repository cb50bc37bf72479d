/*
 * Holds a sent trace's type, stroke index and X/Y scale on top of the timestamp, user, session and
 * sequence fields passed to SendAction.
 */
package com.edu.classroom.doodle.model.senderaction

import edu.drariza.board.TraceType

open class TraceAction(
        actionType: SendActionType,
        val traceType: TraceType,
        val strokeIndex: Int,
        timestamp: Long,
        userId: String?,
        sessionId: String?,
        sequence: Long,
        val scaleX: Float,
        val scaleY: Float
) : SendAction(actionType, timestamp, userId, sessionId, sequence)
