/*
 * Supplies a RoomStatusProvider that does nothing: status updates and reset have no effect. Each
 * video-size request returns a new, empty MutableLiveData, so values posted by one caller are not
 * seen by later calls.
 */
package com.edu.aperture

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RoomStatusProvider
import javax.inject.Inject

/**
 * @className: EmptyLinkMicStateManager
 * @packageName: com.edu.aperture
 */
class EmptyLinkMicStateManager @Inject constructor() : RoomStatusProvider {

    override fun updateStatus(roomId: String, linkMicId: String) {
    }

    override fun getVideoSizeLiveData(roomId: String, linkMicId: String): MutableLiveData<Pair<Int, Int>> {
        return MutableLiveData()
    }

    override fun reset() {
    }
}
