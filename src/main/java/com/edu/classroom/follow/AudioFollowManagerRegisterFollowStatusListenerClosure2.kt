/*
 * Takes a page state and a follow state, either of which may be null, and passes each non-null one
 * to the manager: page data first, then the follow status and data.
 */
package com.edu.classroom.follow

import edu.drariza.follow.FollowData
import edu.drariza.page.PageData

import com.edu.classroom.message.fsm.CommonFieldData

internal class AudioFollowManagerRegisterFollowStatusListenerClosure2(
        private val manager: AudioFollowManager
) : (CommonFieldData<PageData>?, CommonFieldData<FollowData?>?) -> Unit {
    override fun invoke(pageState: CommonFieldData<PageData>?, followState: CommonFieldData<FollowData?>?) {
        if (pageState != null) {
            manager.handlePageData(pageState.data)
        }
        // Only a null wrapper is skipped; its data may still be null and goes to handleFollowFsm
        // as is.
        if (followState != null) {
            manager.handleFollowFsm(followState.status, followState.data)
        }
    }
}
