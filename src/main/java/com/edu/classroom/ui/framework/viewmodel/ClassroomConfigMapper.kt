/*
 * LiveData mapping function that pulls the possibly null ConfigSnapshot out of a RoomModuleInfo.
 */
package com.edu.classroom.ui.framework.viewmodel

import androidx.arch.core.util.Function
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.room.module.RoomModuleInfo

internal object ClassroomConfigMapper : Function<RoomModuleInfo, ConfigSnapshot?> {
    override fun apply(info: RoomModuleInfo): ConfigSnapshot? {
        return info.config
    }
}
