/*
 * A closing tip, with optional extra text and a close type defaulting to unknown.
 */
package com.edu.classroom.room.module

import edu.drariza.common.FsmCloseRoomType

data class CloseInfo(val tips: String, val extra: String = "", val type: FsmCloseRoomType = FsmCloseRoomType.FsmCloseRoomTypeUnknown)
