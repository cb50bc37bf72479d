/*
 * Room-close record: room info, a closed flag, an optional summary, and live time defaulting to 0.
 * @Keep stops shrinking from renaming it.
 */
package com.drariza.scene.teach

import androidx.annotation.Keep
import com.drariza.scene.teach.classroom_api.SummaryInfo
import edu.drariza.common.RoomInfo

@Keep
data class RoomCloseInfo(

        var room_info: RoomInfo,

        var is_room_closed: Boolean,

        var summaryInfo: SummaryInfo? = null,

        var live_time: Long = 0

)
