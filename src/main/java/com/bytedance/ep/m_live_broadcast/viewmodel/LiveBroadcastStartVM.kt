/*
 * Backs the live start screen with three LiveData streams (camera facing, create-room state and
 * the created room), each exposed read-only. The screen calls onSurfaceCreated for the first
 * facing and turnCamera to flip it. createRoom posts LOADING, calls the API, then posts either
 * SUCCESS with the room or FAIL. enterRoom hands over to the live broadcast service.
 */
package com.bytedance.ep.m_live_broadcast.viewmodel

import android.content.Context
import android.hardware.Camera
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import classroom.scene.log.TeachLogger
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.i_live_broadcast.ILiveBroadcastService
import com.bytedance.ep.m_live_broadcast.R
import com.bytedance.ep.m_live_broadcast.constant.LoadStatus
import com.bytedance.ep.m_live_broadcast.network.ILiveBroadcastApi
import com.bytedance.ep.m_live_broadcast.network.response.CreateConvenientLiveRoomResponse
import com.bytedance.ep.m_live_broadcast.state.LoadStateInfo
import com.bytedance.ep.m_live_broadcast.util.LiveRoomStore
import com.bytedance.ep.m_live_broadcast.util.RoomResultMonitor
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttnet.utils.RetrofitUtils

/**
 * The live start screen's state: the camera facing to preview (the one last used, kept in
 * LiveRoomStore), the create-room request with its loading state and answer, and the room entry,
 * which the live broadcast service makes.
 */
class LiveBroadcastStartVM : ViewModel() {
    private val createRoomState = MutableLiveData<LoadStateInfo>()
    private val cameraFacing = MutableLiveData<Int>()
    private val createRoomResponse = MutableLiveData<CreateConvenientLiveRoomResponse>()
    /**
     * Created on the first createRoom call, against the slash API base url.
     */
    private val api by lazy { RetrofitUtils.createSsService(UrlConfig.slashApiUrl, ILiveBroadcastApi::class.java) }

    fun createRoomState(): LiveData<LoadStateInfo> = createRoomState

    fun cameraFacing(): LiveData<Int> = cameraFacing

    fun createRoomResponse(): LiveData<CreateConvenientLiveRoomResponse> = createRoomResponse

    fun onSurfaceCreated() {
        // Maps the saved flag to a Camera facing constant: true gives CAMERA_FACING_FRONT and
        // false gives CAMERA_FACING_BACK.
        cameraFacing.value = if (LiveRoomStore.isFrontCameraLastUsed) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
    }

    fun turnCamera() {
        // Flips the saved flag first, so the new choice is also what room entry later reads. Then
        // it republishes the facing from that flag.
        LiveRoomStore.isFrontCameraLastUsed = !LiveRoomStore.isFrontCameraLastUsed
        onSurfaceCreated()
    }

    fun createRoom(roomTitle: String, avatarUrl: String?) {
        // Set with value, so this call must run on the main thread. The callbacks below use
        // postValue, which works from any thread.
        createRoomState.value = LoadStateInfo(LoadStatus.LOADING, UiUtils.getString(R.string.creating_room))
        api.createConvenientLiveRoom(roomTitle, avatarUrl).enqueue(object : Callback<ApiResponse<CreateConvenientLiveRoomResponse>> {
            override fun onResponse(
                call: Call<ApiResponse<CreateConvenientLiveRoomResponse>>?,
                response: SsResponse<ApiResponse<CreateConvenientLiveRoomResponse>>?
            ) {
                val body = response?.body()
                val room = body?.data
                // Anything other than an ok body with room data and a positive roomId counts as
                // failure. A roomId of 0 fails even when the body is ok.
                if (body?.isApiOk() != true || room == null || room.roomId <= 0) {
                    onCreateFailed(body?.message)
                    return
                }
                // The id is stored before SUCCESS is posted, so observers that react to it already
                // find it in LiveRoomStore.
                LiveRoomStore.roomId = room.roomId.toString()
                RoomResultMonitor.reportCreateRoomResult(true, null)
                createRoomState.postValue(LoadStateInfo(LoadStatus.SUCCESS, null))
                createRoomResponse.postValue(room)
            }

            override fun onFailure(call: Call<ApiResponse<CreateConvenientLiveRoomResponse>>?, throwable: Throwable?) {
                onCreateFailed(throwable?.message)
            }
        })
    }

    /**
     * Reports the failure to RoomResultMonitor and posts FAIL with either the server's message or
     * the throwable's; either may be null.
     */
    private fun onCreateFailed(message: String?) {
        RoomResultMonitor.reportCreateRoomResult(false, message)
        createRoomState.postValue(LoadStateInfo(LoadStatus.FAIL, message))
    }

    /**
     * Does nothing when no ILiveBroadcastService is registered.
     */
    fun enterRoom(context: Context, roomId: String, listener: TeachLogger?, extra: Bundle?) {
        ServiceManager.getService(ILiveBroadcastService::class.java)
            ?.enterLiveBroadcastRoom(context, roomId, listener, extra)
    }
}
