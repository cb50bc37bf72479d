/*
 * Declares the Retrofit-style service for board traffic. Each method maps to one HTTP call and
 * returns an RxJava Single that emits the decoded response body. Callers get it through
 * ServiceLocator.getService, as BoardProvider and LiveBoardRepo do, and pass a network config
 * object as the extra-info argument. Every call except the CDN fetch carries @Retry(1).
 */
package com.edu.classroom.board.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.authorize.UpdateAuthExtraRequest
import edu.drariza.authorize.UpdateAuthExtraResponse
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.PacketList
import edu.drariza.board.PassPacketRequest
import edu.drariza.board.PassPacketResponse
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.board.SubmitPacketResponse
import io.reactivex.Single

interface BoardApi {

    /**
     * Posts the caller's UpdateAuthExtraRequest to the auth service, not to the board courseware
     * path.
     */
    @POST("/classroom/base/auth/v1/update_auth_extra/")
    @Retry(1)
    fun setPaintColor(
            @Body req: UpdateAuthExtraRequest
    ): Single<UpdateAuthExtraResponse>

    /**
     * Fetches packets by explicit id for each operator; LiveBoardRepo.fetchDoodlesForPackets
     * flattens the per-operator lists in the response.
     */
    @POST("/classroom/courseware/board/v1/get_packet/")
    @Retry(1)
    fun getPacket(
            @Body req: GetPacketRequest,
            @ExtraInfo networkConfigInfo: Any
    ): Single<GetPacketResponse>

    /**
     * Returns packet info per operator, which can hold CDN URLs as well as inline packets;
     * LiveBoardRepo loads both.
     */
    @POST("/classroom/courseware/board/v1/get_board_packet/")
    @Retry(1)
    fun getBoardPacket(
            @Body req: GetBoardPacketRequest,
            @ExtraInfo networkConfigInfo: Any
    ): Single<GetBoardPacketResponse>

    @POST("/classroom/courseware/board/v1/submit_packet/")
    @Retry(1)
    fun submitPacket(
            @Body req: SubmitPacketRequest,
            @ExtraInfo networkConfigInfo: Any
    ): Single<SubmitPacketResponse>

    @GET
    fun getPacketsFromCdn(
            @Url url: String,
            @ExtraInfo networkConfigInfo: Any
    ): Single<PacketList>

    @POST("/classroom/courseware/board/v1/pass_packet/")
    @Retry(1)
    fun submitPassPacket(
            @Body req: PassPacketRequest,
            @ExtraInfo networkConfigInfo: Any
    ): Single<PassPacketResponse>
}
