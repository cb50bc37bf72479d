/*
 * Stateless singleton Function0. Each invoke returns a new, empty ArrayList of SendAction, so each
 * call gets its own list.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.model.senderaction.SendAction

internal object DoodleSendManagerSendBaseActionsClosure2 : Function0<ArrayList<SendAction>> {
    override fun invoke(): ArrayList<SendAction> {
        return ArrayList()
    }
}
