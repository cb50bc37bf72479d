/*
 * Stateless singleton Function0. Each invoke returns a new, empty mutable list of SendAction, so
 * each call gets its own list.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.model.senderaction.SendAction

internal object DoodleSendManagerReadyToSendActionsClosure2 : Function0<MutableList<SendAction>> {
    override fun invoke(): MutableList<SendAction> {
        return ArrayList()
    }
}
