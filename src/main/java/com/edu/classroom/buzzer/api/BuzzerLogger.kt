/*
 * Writes buzzer events as info entries on the Logger2 channel named buzzer, each with a Bundle
 * keyed by buzzer_id plus the values of that event.
 */
package com.edu.classroom.buzzer.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2

object BuzzerLogger : Logger2("buzzer") {
    fun logNewBuzzerId(buzzerId: String) {
        val data = Bundle().apply {
            putString("buzzer_id", buzzerId)
        }
        info("new_buzzer_id", data)
    }

    /**
     * Switch and status come in as enum ordinals from publishState; for example, BuzzerOn is 1 and
     * Get is 0.
     */
    fun logNotifyBuzzerStatus(buzzerId: String, buzzerSwitch: Int, buzzerStatus: Int) {
        val data = Bundle().apply {
            putString("buzzer_id", buzzerId)
            putInt("buzzer_switch", buzzerSwitch)
            putInt("buzzer_status", buzzerStatus)
        }
        info("notify_buzzer_status", data)
    }

    /**
     * isWinner is true only when the response names the signed-in user.
     */
    fun logRequestSuccess(buzzerId: String, isWinner: Boolean) {
        val data = Bundle().apply {
            putString("buzzer_id", buzzerId)
            putBoolean("isWinner", isWinner)
        }
        info("request_buzzer_success", data)
    }

    /**
     * The entry carries only the id and not the error.
     */
    fun logRequestFailed(buzzerId: String) {
        val data = Bundle().apply {
            putString("buzzer_id", buzzerId)
        }
        info("request_buzzer_failed", data)
    }

}
