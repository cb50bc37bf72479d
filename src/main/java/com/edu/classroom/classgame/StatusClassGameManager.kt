/*
 * Stateful game manager that skips the first on/off input and then tracks transitions, telling
 * apart a game that was already on from one that starts later. isReady stores the first input in
 * lastInput and blocks dispatch. toStatus then moves OFF to ON or ON_NOT_LAUNCH on an on input,
 * and back to OFF on an off input. It updates lastInput on each call.
 */
package com.edu.classroom.classgame

import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.MessageProvider
import com.edu.classroom.message.fsm.FsmManager
import java.text.SimpleDateFormat
import javax.inject.Inject

class StatusClassGameManager @Inject constructor(
    fsmManager: FsmManager,
    private val statusHandler: PlaybackListener,
    private val messageProvider: MessageProvider
) : BaseClassGameManager(fsmManager) {
    private var status: ClassGameStatus =
        ClassGameStatus.OFF
    private var lastInput: Boolean? = null

    init {
        SimpleDateFormat("yyyy年MM月dd日/HH时mm分ss秒")
    }

    override fun toStatus(isOn: Boolean): ClassGameStatus {
        // Example: a first true is swallowed with lastInput=true, and the next true finds OFF with
        // a matching lastInput, giving ON_NOT_LAUNCH. A first false followed by true gives ON.
        when(status) {
            ClassGameStatus.OFF -> {
                if (isOn) {
                    // An "on" input repeating the previous one means the game was already running
                    status = if (lastInput == isOn) {
                        ClassGameStatus.ON_NOT_LAUNCH
                    } else {
                        ClassGameStatus.ON
                    }
                }
            }
            ClassGameStatus.ON -> {
                if (!isOn) {
                    status = ClassGameStatus.OFF
                }
            }
            ClassGameStatus.ON_NOT_LAUNCH -> {
                if (!isOn) {
                    status = ClassGameStatus.OFF
                }
            }
        }
        // Set after the transition so the next call compares against this input.
        lastInput = isOn
        return status
    }

    // The first input only records the initial state and is not dispatched
    override fun isReady(isOn: Boolean): Boolean {
        if (lastInput == null) {
            lastInput = isOn
            return false
        }
        return true
    }
}
