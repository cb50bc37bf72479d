/*
 * Reports create-room and enter-room outcomes to MonitorHelper as status rates. The Boolean result
 * becomes an int status via intValue, and extra details travel in a JSONObject.
 */
package com.bytedance.ep.m_live_broadcast.util

import com.bytedance.ep.business_utils.monitor.MonitorHelper
import com.bytedance.ep.utils.intValue
import org.json.JSONObject

object RoomResultMonitor {
    fun reportCreateRoomResult(isSuccess: Boolean, errorMessage: String?) {
        MonitorHelper.reportStatusRate(
            "create_room_result",
            intValue(isSuccess),
            JSONObject()
                .put("error_info", errorMessage)
        )
    }

    fun reportEnterRoomResult(isSuccess: Boolean, roomId: String?, errorMessage: String?) {
        MonitorHelper.reportStatusRate(
            "enter_room_result",
            intValue(isSuccess),
            JSONObject()
                .put("room_id", roomId)
                .put("error_info", errorMessage)
        )
    }
}
