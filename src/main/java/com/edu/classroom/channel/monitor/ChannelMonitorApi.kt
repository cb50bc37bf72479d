/*
 * Declares one POST endpoint that uploads a batch of message acks and emits the server's reply
 * once as a Single.
 */
package com.edu.classroom.channel.monitor

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.channel.BatchAckMsgRequest
import edu.drariza.channel.BatchAckMsgResponse
import io.reactivex.Single

interface ChannelMonitorApi {

    @POST("/classroom/elephant/channel_ack/v1/batch_ack_msg/")
    fun sendBatchAckMsg(
            @Body batchAckMsgRequest: BatchAckMsgRequest
    ): Single<BatchAckMsgResponse>
}
