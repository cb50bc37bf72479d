/*
 * Adapts FSM field callbacks to VideoMessageHelper.updateFromFsm by unpacking the player data, its
 * status and the page data. A null player field passes null data and status, so updateFromFsm
 * posts nothing.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.message.fsm.CommonFieldData
import edu.drariza.classvideo.PlayerData
import edu.drariza.page.PageData

internal class VideoMessageHelperInitClosure2(
    private val helper: VideoMessageHelper
) : (CommonFieldData<PlayerData>?, CommonFieldData<PageData>?) -> Unit {
    override fun invoke(
        currentCommonFieldData: CommonFieldData<PlayerData>?,
        pageFieldData: CommonFieldData<PageData>?
    ) {
        helper.updateFromFsm(currentCommonFieldData?.data, currentCommonFieldData?.status, pageFieldData?.data)
    }
}
