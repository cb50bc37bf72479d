/*
 * Callback for decoded game FSM field data that ignores null, treats the GameOn status as on, and
 * passes the manager's status and the payload to every listener when isReady allows.
 */
package com.edu.classroom.classgame

import com.edu.classroom.message.fsm.CommonFieldData
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.FsmField

class BaseClassGameManagerInitClosure(private val manager: BaseClassGameManager) : (CommonFieldData<GameFsmData>?) -> Unit {
    override fun invoke(fieldData: CommonFieldData<GameFsmData>?) {
        if (fieldData == null) return
        val isOn = fieldData.status == FsmField.FieldStatus.GameOn
        // isReady must run before toStatus, because StatusClassGameManager's isReady swallows the
        // first input and records it for toStatus to compare against.
        if (manager.isReady(isOn)) {
            val status = manager.toStatus(isOn)
            manager.listeners.forEach {
                it.onStatusChanged(status, fieldData.data)
            }
        }
    }
}
