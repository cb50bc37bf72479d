/*
 * Holds a paged doodle host and relays action and enabled-state changes to an optional
 * ActionListener. While actionSender is null, these calls do nothing.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.callback.ActionListener
import com.edu.classroom.doodle.callback.DoodleListener
import com.edu.classroom.doodle.host.PagedDoodleHost
import edu.drariza.board.ActionType

class DoodleSendBridge : DoodleListener {
    private var sendBridge: PagedDoodleHost? = null

    var actionSender: ActionListener? = null

    /**
     * Resets the host's config before storing the host, so every bind, including a repeated one,
     * starts from a reset config.
     */
    fun bindSendBridge(sendBridge: PagedDoodleHost) {
        this.sendBridge = sendBridge.apply {
            config.reset()
        }
    }

    fun onActionChanged(actionType: ActionType, enableUndo: Boolean) {
        actionSender?.onActionChanged(actionType, enableUndo)
    }

    fun onEnabledChanged(enable: Boolean) {
        actionSender?.onEnabledChanged(enable)
    }
}
