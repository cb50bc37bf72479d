/*
 * Stateless singleton Function0. Each invoke returns a new, empty ArrayList of TraceAction, so
 * each call gets its own list.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.model.senderaction.TraceAction

internal object DoodleSendManagerSendTraceActionsClosure2 : Function0<ArrayList<TraceAction>> {
    override fun invoke(): ArrayList<TraceAction> {
        return ArrayList()
    }
}
