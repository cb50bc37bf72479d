/*
 * Collects acknowledgements for received channel messages and uploads them in batches.
 * onMessageReceived turns each message that asks for an ack into a MsgAck and queues it; once the
 * batch is old enough or large enough, it calls sendChannelQualityLog. That method posts the queue
 * through the repository on the io scheduler and starts a fresh queue. Both public methods are
 * synchronized on this object, so queueing and swapping the list never interleave, and
 * sendChannelQualityLog can also be called directly to flush early.
 */
package com.edu.classroom.channel.monitor

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import edu.drariza.channel.BatchMsgAck
import edu.drariza.channel.ChannelDataType
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.ChannelPushType
import edu.drariza.channel.FsmExtra
import edu.drariza.channel.MsgAck
import edu.drariza.channel.UserStateExtra
import io.reactivex.schedulers.Schedulers

object ChannelQualityMonitor : Logger2("quality") {
    /**
     * Replaced by a new list on every flush, so the old list stays with the request in flight.
     */
    private var pendingAcks: MutableList<MsgAck> = mutableListOf()
    private val repository by lazy {
        ChannelMonitorRepository()
    }

    private fun buildAck(message: ChannelMessageData): MsgAck {
        // Any encoding type other than Json or Proto is reported as an unknown data type.
        val dataType = when (message.encodingType) {
            ChannelMessage.EncodingType.Json -> ChannelDataType.ChannelDataTypeJson
            ChannelMessage.EncodingType.Proto -> ChannelDataType.ChannelDataTypeProto
            else -> ChannelDataType.ChannelDataTypeUnknown
        }
        return MsgAck.Builder()
                .channel_type(message.channelType)
                .data_type(dataType)
                .msg_id(message.msgId.toString())
                .msg_type(message.msgType)
                .send_time_ms(message.sendTimestamp)
                .receive_ntp_time_ms(message.receiveTime)
                .ntp_error(if (message.timeUnsynced) 1L else 0L)
                .fsm_extra(FsmExtra(message.fsmSeqId, message.seqId))
                .user_state_extra(UserStateExtra(message.userStateSeqId, message.seqId))
                .push_type(message.pushType.toPushType())
                .build()
    }

    /**
     * Zero means no batch is open; the first queued ack sets it and each flush resets it.
     */
    private var lastFlushTimeMs = 0L

    @Synchronized
    fun onMessageReceived(message: ChannelMessageData?) {
        if (message == null) {
            return
        }
        if (!message.needAck) {
            return
        }
        // When the configured base URL is "playback", no acks are queued.
        if (ClassroomConfig.requireConfig().baseUrl.lowercase() == "playback") {
            return
        }
        debug("ChannelQualityMonitor.onMessageReceived channelType=${message.channelType};msjType=${message.msgType}")
        if (lastFlushTimeMs == 0L) {
            lastFlushTimeMs = NtpClock.currentTimeMillis()
        }
        pendingAcks.add(buildAck(message))
        // Flush after 20 seconds since the first pending ack or once 30 acks are queued
        if (NtpClock.currentTimeMillis() - lastFlushTimeMs >= 20000 || pendingAcks.size >= 30) {
            // For example, if the first ack arrives at t=0 and another at t=20000 ms, the batch
            // flushes with only two acks queued.
            sendChannelQualityLog()
        }
    }

    @Synchronized
    fun sendChannelQualityLog() {
        debug("ChannelQualityMonitor.sendChannelQualityLog=${pendingAcks.size}")
        // With nothing queued, no request is made and the batch timer is left unchanged.
        if (pendingAcks.size == 0) {
            return
        }
        // Holding the batch in a local keeps it apart from the pendingAcks swap below.
        val acks = pendingAcks
        // The upload runs asynchronously, so this method returns before the request completes, and
        // a failure is only logged.
        repository.sendBatchAck(ClassroomConfig.requireConfig().appProperty.aid.toString(), ClassroomConfig.requireConfig().appName, BatchMsgAck(acks))
                .subscribeOn(Schedulers.io())
                .doFinally {
                    // Runs after either success or error, emptying the sent batch both ways.
                    acks.clear()
                }
                .subscribe({
                    debug("ChannelQualityMonitor.sendChannelQualityLog success")
                }, {
                    debug("ChannelQualityMonitor.sendChannelQualityLog error")
                })
        // Reset straight after subscribing, so acks that arrive during the upload open a new
        // batch.
        pendingAcks = mutableListOf()
        lastFlushTimeMs = 0L
    }

    /**
     * Maps the message push type to the ack enum, turning null into unknown.
     */
    private fun ChannelMessage.PushType?.toPushType(): ChannelPushType =
            when (this) {
                null -> ChannelPushType.ChannelPushTypeUnknown
                ChannelMessage.PushType.PushTypeUnknown -> ChannelPushType.ChannelPushTypeUnknown
                ChannelMessage.PushType.PushByUserId -> ChannelPushType.ChannelPushByUserId
                ChannelMessage.PushType.PushByDeviceId -> ChannelPushType.ChannelPushByDeviceId
                ChannelMessage.PushType.PushByRoomId -> ChannelPushType.ChannelPushByRoomId
            }

}
