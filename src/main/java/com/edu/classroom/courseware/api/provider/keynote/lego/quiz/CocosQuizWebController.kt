/*
 * Quiz controller for Cocos pages, built on NewQuizWebController with the "cocos" name and a Cocos
 * bridge module. Events pass only when tagged as Cocos data and isOperator(operator_id) is false.
 * Statuses must also carry a seq_id above statusSeqId, so older or repeated ones are ignored.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeStateHolder
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType

class CocosQuizWebController : NewQuizWebController("cocos") {

    override val jsBridge: JsBridgeStateHolder = LegoJsBridgeModule(this, "Quiz_Cocos")

    override val eventFilter: (GroupInteractiveEvent) -> Boolean = {
        it.sync_data_type == SyncDataType.SyncDataTypeCocos && !isOperator(it.operator_id)
    }
    override val statusFilter: (GroupInteractiveStatusInfo) -> Boolean = {
        it.sync_data_type == SyncDataType.SyncDataTypeCocos && it.seq_id > statusSeqId && !isOperator(it.operator_id)
    }

    override val quizMode: LegoQuizMode
        get() = LegoQuizMode.COCOS

    /**
     * BaseQuizWebView.swipeToIndex uses this as its swipe timeout.
     */
    override val cacheDuration: Long
        get() = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().cocosCacheDuration
}
