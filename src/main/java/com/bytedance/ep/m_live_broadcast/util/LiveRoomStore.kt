package com.bytedance.ep.m_live_broadcast.util

import com.bytedance.ep.utils.keva.obtainValueFromKeva
import com.bytedance.ep.utils.keva.storeInKeva

/**
 * Values persist in Keva across launches; missing keys read as an empty room id and a rear camera.
 */
object LiveRoomStore {

    var roomId: String
        get() = obtainValueFromKeva("room_id", "")
        set(value) {
            value.storeInKeva("room_id")
        }

    var isFrontCameraLastUsed: Boolean
        get() = obtainValueFromKeva("is_front_camera_last_used", false)
        set(value) {
            value.storeInKeva("is_front_camera_last_used")
        }
}
