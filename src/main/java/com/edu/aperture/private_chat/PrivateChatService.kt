/*
 * Declares the endpoint for private chat actions: one POST that sends a PrivateChatRequest body
 * and emits the PrivateChatResponse as an RxJava Single.
 */
package com.edu.aperture.private_chat

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.stage.PrivateChatRequest
import edu.drariza.stage.PrivateChatResponse
import io.reactivex.Single

internal interface PrivateChatService {
    @POST("/classroom/media/private_chat/v1/private_chat/")
    @Retry(2)
    fun act(@Body request: PrivateChatRequest): Single<PrivateChatResponse>
}
