package com.edu.classroom.rtc.manager.engine

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.compat.bytertc.MetadataObserver
import edu.drariza.common.RtcConfig
import org.json.JSONObject

/**
 * appId and activeListener are declared nullable but are force-unwrapped for the superclass, so
 * passing null throws NullPointerException during construction.
 */
class NtpMetadataRtcEngine(
    context: Context,
    roomId: String,
    bid: String,
    configs: HashSet<RtcConfig>?,
    appId: String?,
    activeListener: EngineEventListener?,
    autoMediaControl: Boolean
) : AbsClassroomRTCEngine(context, roomId, bid, configs, appId!!, activeListener!!, autoMediaControl) {

    private val metadataCallback = object : MetadataObserver {
        @SuppressLint("LogUsage")
        override fun onReadyToSendMetadata(currentTimestampMs: Long): ByteArray? {
            Log.d("RTCEngine", "onReadyToSendMetadata timeStampMs: $currentTimestampMs")
            return fetchNtpMetadata()
        }


        // Received metadata is ignored; this engine only sends NTP timestamps.
        override fun onMetadataReceived(data: ByteArray?, uid: String?, timestampMs: Long) {
        }
    }

    // build metadata to send to remote users, if NtpClock is synced.
    private fun fetchNtpMetadata(): ByteArray? {
        // If the RTC stream is not published or NtpClock is not synced, do not send data to remote stream.
        if (!published || !NtpClock.isSynced()) {
            // Returning null here means no metadata is attached to this frame.
            return null
        }

        // pullStartTime holds the time of the last send. pushStartTime holds the time of the first
        // send and is never moved forward.
        val ntpTime = NtpClock.currentTimeMillis()

        // Send on the first call, or once the poll interval has passed while still within the timeout.
        if (pullStartTime == 0L || (ntpTime - pullStartTime > pollIntervalMs && ntpTime - pushStartTime < timeoutMs)) {
            // For example, with pollIntervalMs 1000, a send at 5000 ms is followed by the next one
            // only once NTP time exceeds 6000 ms, and only while it is still within timeoutMs of
            // the first send.
            try {
                val extraDataJson = JSONObject()
                extraDataJson.put("type", "ntp_timestamp")
                // The timestamp is sent as a decimal string rather than a JSON number.
                extraDataJson.put("ntp_timestamp", "" + ntpTime.toString())

                val metaJson = extraDataJson.toString().toByteArray()

                // record timestamp for local ntp push
                if (pushStartTime == 0L) {
                    // pushStartTime is set only on the first successful send, so it anchors the
                    // timeout window.
                    pushStartTime = ntpTime
                }
                pullStartTime = ntpTime

                return metaJson
            } catch (e: Exception) {
                // If JSON building fails, null is returned and no timestamps are recorded, so the
                // next call retries the send.
                return null
            }
        }

        // For class that ntp opened, when the time for sending metadata
        // is beyond the timeoutMs, makes the published flag setting to be false.
        // After that, when next time for sending stream data comes, abandon the data.
        if (ntpTime - pushStartTime > timeoutMs) {
            // Once past the timeout, sending stops for good. The check at the top then returns
            // null until published is set again elsewhere.
            published = false
        }
        return null
    }

    init {
        // Registers the observer during construction, after the superclass has set up sdkProxy.
        sdkProxy.setVideoEncoderConfig(metadataCallback)
    }
}
