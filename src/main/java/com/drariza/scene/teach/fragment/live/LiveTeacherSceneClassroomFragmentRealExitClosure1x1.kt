/*
 * Callback that stores the received summary, possibly null, into the RoomCloseInfo held by the
 * shared AtomicReference, so later exit steps can read it.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.teach.RoomCloseInfo
import com.drariza.scene.teach.classroom_api.SummaryInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * 汇总统计回调，赋值给roomCloseInfo的summaryInfo
 */
class LiveTeacherSceneClassroomFragmentRealExitClosure1x1(private val roomCloseInfo: AtomicReference<RoomCloseInfo?>) :(SummaryInfo?) -> Unit {
    override fun invoke(summaryInfo: SummaryInfo?) {
        // The reference must already hold a RoomCloseInfo here, since !! throws on null.
        roomCloseInfo.get()!!.summaryInfo = summaryInfo
    }
}
