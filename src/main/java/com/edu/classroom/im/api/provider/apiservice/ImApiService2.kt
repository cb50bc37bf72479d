/*
 * Declares the chat HTTP endpoints as Retrofit-style POST calls, each sending a request body and
 * returning an RxJava stream of the matching response. Banning and lifting the room, reading a
 * user's ban status, the quick word list and the wall chat list return Single, which emits exactly
 * one response or an error.
 */
package com.edu.classroom.im.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.chat.BanRoomRequest
import edu.drariza.chat.BanRoomResponse
import edu.drariza.chat.GetQuickWordListRequest
import edu.drariza.chat.GetQuickWordListResponse
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.GetWallChatListRequest
import edu.drariza.chat.GetWallChatListResponse
import edu.drariza.chat.LiftRoomRequest
import edu.drariza.chat.LiftRoomResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import io.reactivex.Observable
import io.reactivex.Single

interface ImApiService2 {

    /**
     * Only message posting returns an Observable rather than a Single.
     */
    @POST("/classroom/chat/v1/post_message/")
    fun sendMessage(@Body request: PostMessageRequest): Observable<PostMessageResponse>

    @POST("/classroom/chat/v1/ban_room/")
    fun banRoom(@Body request: BanRoomRequest): Single<BanRoomResponse>

    @POST("/classroom/chat/v1/lift_room/")
    fun liftRoom(@Body request: LiftRoomRequest): Single<LiftRoomResponse>

    @POST("/classroom/chat/v1/get_user_ban_status/")
    fun getUserBanStatus(@Body request: GetUserBanStatusRequest): Single<GetUserBanStatusResponse>

    @POST("/classroom/chat/v1/get_quick_word_list/")
    fun getQuickWordList(@Body request: GetQuickWordListRequest): Single<GetQuickWordListResponse>

    /**
     * The method name reverses the endpoint's word order; callers use getChatWallList.
     */
    @POST("/classroom/chat/v1/get_wall_chat_list/")
    fun getChatWallList(@Body request: GetWallChatListRequest): Single<GetWallChatListResponse>
}
