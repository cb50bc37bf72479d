/*
 * Singleton LiveData observer that hands every emitted RoomInfo to ClassroomDurationLog.logEnter.
 */
package com.drariza.scene.teach.fragment

import androidx.lifecycle.Observer
import com.drariza.scene.teach.log.ClassroomDurationLog
import edu.drariza.common.RoomInfo

object RoomInfoObserver : Observer<RoomInfo> {
    override fun onChanged(it: RoomInfo) {
        ClassroomDurationLog.logEnter(it)
    }
}
