/*
 * Declares the classroom media endpoints as a Retrofit-style interface: link-mic apply and
 * withdraw, applicant lookup, stage up/down operations, push-success reporting, camera stream
 * mode, upload parameters and audio upload info, and spectator presence. Each method POSTs its
 * request message as the body to a fixed path and returns an RxJava Observable or Single of the
 * matching response. Callers get an implementation through the holder, which asks the configured
 * network service for one on each lookup. All endpoints except the camera switch carry Retry(2)
 * for the RxJava retry adapter.
 */
package com.edu.classroom.request

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.stage.ApplyLinkMicRequest
import edu.drariza.stage.ApplyLinkMicResponse
import edu.drariza.stage.CreateUploadParamsRequest
import edu.drariza.stage.CreateUploadParamsResponse
import edu.drariza.stage.GetApplicantMicInfoRequest
import edu.drariza.stage.GetApplicantMicInfoResponse
import edu.drariza.stage.PresenceRequest
import edu.drariza.stage.PresenceResponse
import edu.drariza.stage.SetCsAudioUploadInfoRequest
import edu.drariza.stage.SetCsAudioUploadInfoResponse
import edu.drariza.stage.StageOperateRequest
import edu.drariza.stage.StageOperateResponse
import edu.drariza.stage.UnapplyLinkMicRequest
import edu.drariza.stage.UnapplyLinkMicResponse
import edu.drariza.stage.UpdateOneStreamModeRequest
import edu.drariza.stage.UpdateOneStreamModeResponse
import edu.drariza.stage.UpdateUpMicStateRequest
import edu.drariza.stage.UpdateUpMicStateResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IApertureRequest {

    /**
     * Exposed to Java as a static field, IApertureRequest.holder, through JvmField, so Java
     * callers need no Companion accessor.
     */
    companion object {
        @JvmField
        val holder = ApertureRequestHolder.instance
    }

    /**
     * 该接口用于申请上麦
     *
     * @param req 上麦request
     */
    @Retry(2)
    @POST("/classroom/media/link_mic/v1/apply/")
    fun requestMic(@Body req: ApplyLinkMicRequest):
            Observable<ApplyLinkMicResponse>

    /**
     * 该接口用于获取上麦申请者的信息
     *
     * @param req request
     */
    @Retry(2)
    @POST("/classroom/media/link_mic/v1/get_applicant_mic_info/")
    fun requestMicOrder(@Body req: GetApplicantMicInfoRequest):
            Observable<GetApplicantMicInfoResponse>

    /**
     * 该接口用于创建upload的参数
     *
     * @param req request
     */
    @Retry(2)
    @POST("/classroom/media/data_collection/v1/create_upload_params/")
    fun requestUploadParams(@Body req: CreateUploadParamsRequest):
            Single<CreateUploadParamsResponse>

    /**
     * 该接口用于上报CS音频的upload信息
     *
     * @param req request
     */
    @Retry(2)
    @POST("/classroom/media/data_collection/v1/set_cs_upload_info/")
    fun uploadCsAudioInfo(@Body req: SetCsAudioUploadInfoRequest):
            Single<SetCsAudioUploadInfoResponse>

    /**
     * 上下台操作
     *
     * @param req request
     */
    @Retry(2)
    @POST("/classroom/media/stage/v1/stage_operate/")
    fun requestStageOperate(@Body req: StageOperateRequest):
    Observable<StageOperateResponse>


    /**
     * 该接口用于告诉服务器视频已推流成功，更新上麦状态
     *
     * @param req 上麦request
     */
    @Retry(2)
    @POST("/classroom/media/link_mic/v1/update_up_mic_state/")
    fun onRtcPushSuccess(@Body req: UpdateUpMicStateRequest):
            Single<UpdateUpMicStateResponse>

    /**
     * 切换摄像头/前后置摄像头的 request
     *
     * @param req switchCameraRequest
     * @return UpdateOneStreamModeResponse
     */
    @POST("/classroom/media/equipment/v2/update_one_stream_mode/")
    fun requestSwitchCamera(@Body req: UpdateOneStreamModeRequest):
            Observable<UpdateOneStreamModeResponse>

    /**
     * 该接口用于申请下麦
     *
     * @param req 下麦request
     */
    @Retry(2)
    @POST("/classroom/media/link_mic/v1/unapply/")
    fun unRequestMic(@Body req: UnapplyLinkMicRequest):
            Single<UnapplyLinkMicResponse>

    /**
     * Reports spectator presence. The Single completes after one response or fails with the call's
     * error.
     */
    @POST("/classroom/media/spectator/v1/presence/")
    @Retry(2)
    fun presence(@Body req: PresenceRequest): Single<PresenceResponse>

    /**
     * Singleton holder. Because the constructor is private, instance is the only object, and it
     * stores no service of its own.
     */
    class ApertureRequestHolder private constructor() {
        companion object {
            @JvmField
            val instance = ApertureRequestHolder()
        }

        // Reads the classroom config on every call instead of keeping the result. Any network
        // service swapped into the config is therefore used by later lookups, and each request
        // site should call this rather than hold an old reference.
        fun getApertureRequest(): IApertureRequest {
            return ClassroomConfig.requireConfig().networkService
                    .getService(IApertureRequest::class.java)
        }
    }
}
