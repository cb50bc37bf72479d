/*
 * Thin wrapper over the ack API that packs the app id, room id and ack batch into one request and
 * returns the network Single without subscribing to it.
 */
package com.edu.classroom.channel.monitor

import com.edu.classroom.base.config.ClassroomConfig
import edu.drariza.channel.BatchAckMsgRequest
import edu.drariza.channel.BatchAckMsgResponse
import edu.drariza.channel.BatchMsgAck
import io.reactivex.Single

class ChannelMonitorRepository {

    /**
     * Built on the first send, from the network service the config holds at that moment.
     */
    private val channelMonitorApi: ChannelMonitorApi by lazy {
        ClassroomConfig.requireConfig().networkService.getService(ChannelMonitorApi::class.java)
    }

    fun sendBatchAck(appId: String, roomId: String, batchMsgAck: BatchMsgAck): Single<BatchAckMsgResponse> {
        return channelMonitorApi.sendBatchAckMsg(BatchAckMsgRequest(appId, roomId, batchMsgAck))
    }
}
