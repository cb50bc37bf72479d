/*
 * Retrofit service whose one POST call takes a chat history request body and emits its response
 * once through an RxJava Single.
 */
package com.edu.classroom.im.provider

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST

import edu.drariza.chat.GetChatHistoryRequest
import edu.drariza.chat.GetChatHistoryResponse

import io.reactivex.Single

interface ImPrivateApiService {
    @POST("/classroom/chat/v1/get_chat_history/")
    fun getChatHistory(@Body request: GetChatHistoryRequest): Single<GetChatHistoryResponse>
}
