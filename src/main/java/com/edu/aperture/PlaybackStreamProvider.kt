/*
 * Provides playback video views by passing getTextureViewByUid straight to the playback video
 * provider. The remaining RtcStreamController methods return new, empty LiveData objects or do
 * nothing, apart from getEquipmentName, which reads the RTC configuration rules.
 */
package com.edu.aperture

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RoomMarker
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.room.RtcConfRuleManager
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserStudentListService
import edu.drariza.common.RtcEquipment
import javax.inject.Inject

@ClassroomScope
class PlaybackStreamProvider @Inject constructor(private val playbackProvider: IPlaybackVideoProvider,
                                                 private val userInfoManager: UserStudentListService) : RtcStreamController, RoomMarker {

    override fun getTextureViewByUid(uid: String, isCamera: Boolean, videoTag: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> {
        return playbackProvider.getVideoView(uid, isCamera, videoTag)
    }

    override fun getUserIds(): LiveData<Set<String>> {
        // Each call creates a new MutableLiveData that holds no value, so observers receive
        // nothing.
        return MutableLiveData()
    }

    override fun getClientRoles(): LiveData<Map<String, ClientRole>> {
        return MutableLiveData()
    }

    override fun removeStream(roomId: String) {

    }

    override fun getEquipmentName(equipment: RtcEquipment): String {
        // Reads the current value of the rules LiveData; it returns an empty string when the rules
        // are not loaded, the equipment has no rule, or the suffix is null.
        return RtcConfRuleManager.rtcConfRules.value?.get(equipment)?.stream_name_suffix
                ?: ""
    }

    override fun getQualityLiveData(uid: String): MutableLiveData<Int> {
        return MutableLiveData()
    }

    override fun getQualityByUid(uid: String, isCamera: Boolean): LiveData<Map<String, Map<String, String>>> {
        return MutableLiveData()
    }
}
