/*
 * Turns the hand and gesture reports from a GestureHandler into match start, continue, end and
 * no-match events for a LiveGestureListener. It also fills one shared GestureRecord2 with flags
 * and timed match spans. The constructor registers this object as the handler's listener.
 * startDetect stores the listener, opens a TimedRecord and starts the handler. stopDetect clears
 * the handler, settles any open span and stamps the end time. The detecting flag links each
 * onDetected call to the one before it.
 */
package com.edu.classroom.gesture

import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.model.GestureConfig
import com.edu.classroom.gesture.model.GestureRecord
import com.edu.classroom.gesture.model.GestureRecord2
import com.edu.classroom.gesture.model.TimedRecord

class HandGestureDetector(
        private val configData: GestureConfig,
        private val detector: GestureHandler) : GestureEvent {

    private var detecting = false
    private var listener: LiveGestureListener? = null
    private val record = GestureRecord2()

    init {
        detector.setGestureListener(this)
    }

    private fun getNtpTime() = NtpClock.currentTimeMillis()

    override fun onDetected(handCount: Int, gestureType: Int) {
        GestureLog.INSTANCE.info("Detected: $gestureType")
        // A match needs at least one hand and a type the config accepts, so a handCount of zero
        // never matches.
        val matched = handCount > 0 && configData.matches(gestureType)
        GestureLog.INSTANCE.debug("match: $matched handCount$handCount")
        record.matched = matched
        record.handCount = handCount
        record.gestureType = gestureType
        // hasMatch, hasHand and hasGesture are only ever set to true here and are never reset, so
        // they record whether each case happened at any point in the session.
        if (matched) {
            record.hasMatch = true
        } else if (handCount > 0) {
            record.hasHand = true
            // Type 19 with a hand present sets hasHand but leaves hasGesture unset.
            if (gestureType != 19) {
                record.hasGesture = true
            }
        }
        if (matched) {
            // While a span is open, each further match moves the last span's end to now. The first
            // match after a miss opens a new GestureRecord stamped with NTP time.
            if (detecting) {
                record.records?.lastOrNull()?.endTime = getNtpTime()
                GestureLog.INSTANCE.debug("onDetected ---->2")
                listener?.onMatchContinue()
            } else {
                detecting = true
                if (record.records == null) {
                    record.records = mutableListOf()
                }
                record.records?.add(GestureRecord(getNtpTime()))
                GestureLog.INSTANCE.debug("onDetected ---->1")
                listener?.onMatchStart()
            }
        } else if (detecting) {
            detecting = false
            GestureLog.INSTANCE.debug("onDetected ---->3")
            listener?.onMatchEnd()
        } else {
            listener?.onNoMatch()
        }
    }

  fun startDetect(listener: LiveGestureListener) {
    GestureLog.INSTANCE.info("start detect")
    this.listener = listener
    record.timedRecord = TimedRecord(getNtpTime())
    detector.onGesture(this)
    // The listener receives the same record object, so every later change to it can be seen
    // through that reference.
    listener.onGestureModelUpdate(record)
  }

  fun stopDetect() {
    GestureLog.INSTANCE.info("stop detect")
    detector.clear()
    // 最后一条记录尚未结束时，按最近一次的状态再处理一次
    record.records?.takeIf {
      it.isNotEmpty()
    }?.lastOrNull()?.takeIf {
      it.endTime == -1L
    }?.let {
      onDetected(record.handCount, record.gestureType)
    }
    record.timedRecord?.endTime = getNtpTime()
    listener?.onDetectStop()
  }
}
