/*
 * Persists the current room id and the last camera choice in Keva. Every read goes to the store,
 * so values survive across sessions and default to "" and false when never written.
 */
package com.bytedance.ep.m_live_broadcast.util

import com.bytedance.ep.utils.keva.obtainValueFromKeva
import com.bytedance.ep.utils.keva.storeInKeva

object LiveRoomStore {

    var roomId: String
        get() = obtainValueFromKeva("room_id", "")
        set(value) {
            storeInKeva(value, "room_id")
        }

    var isFrontCameraLastUsed: Boolean
        get() = obtainValueFromKeva("is_front_camera_last_used", false)
        set(value) {
            storeInKeva(value, "is_front_camera_last_used")
        }
}
