/*
 * Adapts the RTC layer to the classroom stream-controller contract by delegating every query to
 * the injected RtcApi. Queries either return its shared LiveData directly or look up one user's
 * stream with getUser(uid) and return one of that stream's LiveData fields. No state is kept here,
 * so observers get the same live objects that the RTC layer updates.
 */
package com.edu.aperture

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RoomMarker
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserEquipmentService
import edu.drariza.common.RtcEquipment
import javax.inject.Inject

@ClassroomScope
class ApertureRtcStreamManager @Inject constructor(
    private val rtcManager: RtcApi,
    private val userInfoManager: UserEquipmentService
) : RoomMarker, RtcStreamController {

    override fun getClientRoles(): LiveData<Map<String, ClientRole>> {
        return rtcManager.getClientRoles()
    }

    override fun getUserIds(): LiveData<Set<String>> {
        return rtcManager.getOnlineUsers()
    }

    /**
     * The volume LiveData is handed back as a MutableLiveData, so a caller can post into the same
     * object the RTC layer writes.
     */
    override fun getQualityLiveData(uid: String): MutableLiveData<Int> {
        return rtcManager.getUser(uid).volumeLiveData
    }

    override fun getQualityByUid(uid: String, isHost: Boolean): LiveData<Map<String, Map<String, String>>> {
        // The stream is looked up once, and the result is that stream's quality LiveData, keyed by
        // string to maps of strings.
        val userStream = rtcManager.getUser(uid)
        return if (ClassroomConfig.requireConfig().accountInfo.userId() == uid) {
            userStream.qualityLiveData
        } else {
            userStream.qualityLiveData
        }
    }

    override fun removeStream(roomId: String) {
        rtcManager.setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
    }

    override fun getEquipmentName(equipment: RtcEquipment): String {
        // This reads the current snapshot of the equipment rules. If no rules have been published
        // yet, or none exist for this equipment, the result is an empty string instead of null.
        return rtcManager.equipmentRules.value?.get(equipment)?.stream_name_suffix ?: ""
    }

    override fun getTextureViewByUid(uid: String, isHost: Boolean, tag: IPlaybackVideoProvider.VideoTag?): MutableLiveData<TextureView> {
        // The stream is resolved by uid alone.
        val userStream = rtcManager.getUser(uid)
        return userStream.displayTextureView
    }

}
