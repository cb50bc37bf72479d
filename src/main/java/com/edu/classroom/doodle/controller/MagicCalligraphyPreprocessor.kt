/*
 * Rewrites touch actions in place so that pressure is computed from stroke speed. A down action
 * resets the state and gets a fixed pressure. Each move derives a speed from distance over
 * sequence difference, turns it into a rate-limited angle, maps the angle to a pressure and
 * smooths it with the previous pressure. An up action reuses the last pressure. Coordinates are
 * rescaled to a 10000-unit scale of the screen size, and point actions then have pressure
 * multiplied by the config zoom. The fields carry state between calls, so the actions of a stroke
 * must arrive in order.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.senderaction.DownSendAction
import com.edu.classroom.doodle.model.senderaction.MoveSendAction
import com.edu.classroom.doodle.model.senderaction.SendAction
import com.edu.classroom.doodle.model.senderaction.SendActionType
import com.edu.classroom.doodle.model.senderaction.SendPointAction
import com.edu.classroom.doodle.model.senderaction.UpSendAction
import kotlin.math.pow
import kotlin.math.sqrt

class MagicCalligraphyPreprocessor {
    /**
     * -1 means there is no previous value, and calcAngle then takes the new value without limiting
     * it. A down action sets this to 5, and each move stores its angle here.
     */
    private var lastUpdateV = -1
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Sequence of the previous point, used as the time base for speed.
     */
    private var lastTs = 0L
    /**
     * Unzoomed pressure of the previous point. Zoom is applied only to the action, so it never
     * compounds across points.
     */
    private var lastPressure = 0f

    private fun calcDis(
        curX: Float,
        curY: Float,
        preX: Float,
        preY: Float
    ): Float {
        return sqrt(
            (curX - preX).toDouble().pow(2.0) + (curY - preY).toDouble().pow(2.0)
        )
            .toFloat()
    }

    /**
     * Distance per sequence step. Equal sequences give Infinity or NaN, which calcAngle's toInt
     * turns into 180 (after the cap) or 0.
     */
    private fun calcV(dis: Float, tsInterval: Long): Float {
        return dis / tsInterval.toFloat()
    }

    /**
     * Largest allowed angle step: twice the distance, capped at 10. For example, distance 3 gives
     * 6 and distance 8 gives 10.
     */
    private fun calcMaxChangeV(s: Float): Float {
        return (s * 2f).coerceAtMost(10f)
    }

    /**
     * Scales speed by 100, falls back to the previous value for a negative speed and caps at 180.
     * It then limits the step from lastUpdateV to maxChangeV and clamps to 5..179. For example,
     * with previous 40, speed 0.9 and maxChangeV 6, the value 90 is limited to 46. It stores the
     * value itself only when there is no previous one.
     */
    private fun calcAngle(vV: Float, maxChangeV: Float): Int {
        val realV = (vV * 100).toInt()
        var crtUpdateV = (if (realV < 0) lastUpdateV else realV).coerceAtMost(180)
        if (lastUpdateV == -1) {
            lastUpdateV = crtUpdateV
        } else {
            if (crtUpdateV > lastUpdateV) {
                if (crtUpdateV - lastUpdateV > maxChangeV) {
                    crtUpdateV = (lastUpdateV + maxChangeV).toInt()
                }
            } else if (crtUpdateV < lastUpdateV) {
                if (lastUpdateV - crtUpdateV > maxChangeV) {
                    crtUpdateV = (lastUpdateV - maxChangeV).toInt()
                }
            }
        }

        var result = crtUpdateV
        if (result >= 180) {
            result = 179
        } else if (result < 5) {
            result = 5
        }

        return result
    }

    /**
     * Piecewise linear curve that falls from 3 at angle 0, through 2.78 at 10, 2.34 at 30, 1.24 at
     * 60 and 0.91 at 90, with a floor of 0.8. For example, angle 45 gives 2.34 - 1.1 * 15 / 30 =
     * 1.79, so faster strokes get lower pressure.
     */
    private fun angleToPressure(angel: Int): Float {
        val pressure = when {
            angel < 10 -> 3f - 0.22000001f * angel / 10
            angel in 10..29 -> 2.78f - 0.44000003f * (angel - 10) / 20
            angel in 30..59 -> 2.34f - 1.1f * (angel - 30) / 30
            angel in 60..89 -> 1.2399999f - 0.33f * (angel - 60) / 30
            else -> 0.90999985f - 0.11000001f * (angel - 90) / 90
        }
        return pressure.coerceAtLeast(0.8f)
    }

    private fun defaultPressure(): Float {
        return 1.46f
    }

    /**
     * Smoothing that weights the previous pressure by 0.85. For example, a new 1.79 after 1.46
     * gives (1.79 + 1.241) / 1.85 ≈ 1.64. No smoothing happens while lastPressure is 0.
     */
    private fun getRealPressure(pressure: Float): Float {
        return if (lastPressure > 0) {
            (pressure + lastPressure * 0.85f) / 1.85f
        } else {
            pressure
        }
    }

    fun preprocessActions(
        actions: List<SendAction>,
        screenWidth: Int,
        screenHeight: Int
    ) {
        for (sendAction in actions) {

            when (sendAction.type) {
                SendActionType.SEND_ACTION_DOWN -> {
                    val downAction = sendAction as? DownSendAction ?: continue
                    // Each stroke starts at pressure 1.46 and angle 5, so the first move eases up
                    // from the low-speed end.
                    lastPressure = defaultPressure()
                    // Raw coordinates are stored before rescaling, so distances and speeds are
                    // measured in screen pixels.
                    lastX = downAction.x
                    lastY = downAction.y
                    lastTs = downAction.sequence
                    downAction.x = downAction.x / screenWidth * 10000f
                    downAction.y = downAction.y / screenHeight * 10000f
                    downAction.pressure = lastPressure
                    lastUpdateV = 5
                }
                SendActionType.SEND_ACTION_MOVE -> {
                    val curMoveAction = sendAction as? MoveSendAction ?: continue
                    val curX = curMoveAction.x
                    val curY = curMoveAction.y
                    val dis = calcDis(curX, curY, lastX, lastY)
                    val tsInterval = curMoveAction.sequence - lastTs
                    val vV = calcV(dis, tsInterval)
                    val maxChangeV = calcMaxChangeV(dis)
                    val angel = calcAngle(vV, maxChangeV)
                    val pressure = angleToPressure(angel)

                    lastPressure = getRealPressure(pressure)

                    lastX = curX
                    lastY = curY
                    lastTs = curMoveAction.sequence
                    curMoveAction.x = curX / screenWidth * 10000f
                    curMoveAction.y = curY / screenHeight * 10000f
                    curMoveAction.pressure = lastPressure
                    // Stored after pressure is computed, so the next move limits its angle change
                    // against this angle.
                    lastUpdateV = angel
                    LogRelay.log(
                        "doodle_MagicCalligraphy", "preprocessAction: pressure = ${curMoveAction.angle} " +
                                "maxChangeV $maxChangeV tsInterval  ${curMoveAction.sequence - lastTs} v = $vV " +
                                "realV = $angel realS = $dis result = ${lastPressure}"
                    )
                }
                SendActionType.SEND_ACTION_UP -> {
                    // Up keeps the last move's smoothed pressure, and its position is only
                    // rescaled.
                    val upSendAction = sendAction as? UpSendAction ?: continue
                    upSendAction.pressure = lastPressure
                    upSendAction.x = upSendAction.x / screenWidth * 10000f
                    upSendAction.y = upSendAction.y / screenHeight * 10000f
                }
                else -> {}
            }
            // Runs for every action that is a SendPointAction, including types the when ignores.
            // It is skipped when a cast above failed, because continue jumps past it. For example,
            // zoom 2 turns 1.64 into 3.28.
            if (sendAction is SendPointAction) {
                val zoom = DoodleConfig.get().zoom
                sendAction.pressure = sendAction.pressure * zoom
            }
        }
    }
}
