/*
 * Runs when room entry succeeds: it ends the entry log with no error and reports
 * create_modules_result 0 to the classroom_room_service monitor event, the counterpart of the -1
 * failure report.
 */
package com.edu.classroom.room

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal object SuccessLogger : Consumer<RoomModuleInfo?> {
        override fun accept(t: RoomModuleInfo?) {
            RoomLogger.INSTANCE.onEnterRoomEnd(null)
            SdkMonitor.monitorEvent("classroom_room_service", JSONObject().put("create_modules_result", 0))
        }
    }
