/*
 * A no-op success callback used as getRoomMgetParams's default.
 */
package com.drariza.scene.teach

import com.drariza.scene.teach.classroom_api.SummaryInfo

object SceneClassroomViewModelGetRoomMgetParamsClosure : Function1<SummaryInfo?, Unit> {
    override fun invoke(it: SummaryInfo?) {

    }
}
