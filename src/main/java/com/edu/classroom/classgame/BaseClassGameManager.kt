/*
 * Base game manager that maps an on/off flag to ClassGameStatus and gates dispatch through
 * isReady; here every input is ready and maps plainly, and subclasses override both.
 */
package com.edu.classroom.classgame

import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.ClassGameStatusListener
import com.edu.classroom.classgame.api.GameBeginGate
import com.edu.classroom.message.fsm.FsmManager

open class BaseClassGameManager(
    private val fsmManager: FsmManager
) : GameBeginGate {
    /**
     * Read by BaseClassGameManagerInitClosure, which notifies each listener.
     */
    internal var listeners = mutableListOf<ClassGameStatusListener>()

    init {
        val businessSupport = { true }
    }

    open fun toStatus(isOn: Boolean): ClassGameStatus {
        return if (isOn) ClassGameStatus.ON else ClassGameStatus.OFF
    }

    open fun isReady(isOn: Boolean): Boolean {
        return true
    }
}
