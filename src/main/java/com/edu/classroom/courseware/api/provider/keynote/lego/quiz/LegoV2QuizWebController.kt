/*
 * Quiz controller for Lego V2 pages, built on NewQuizWebController with the "lego_v2" name and its
 * own bridge module. It accepts events tagged as interactive data where isOperator(operator_id) is
 * false. Statuses must also have a seq_id above statusSeqId, so older or repeated ones are
 * ignored. Its Lego2 cache config is what BaseQuizWebView passes to the Gecko offline cache.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeStateHolder
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType

class LegoV2QuizWebController : NewQuizWebController("lego_v2") {

    override val jsBridge: JsBridgeStateHolder =
        LegoJsBridgeModule(this, "Quiz_Lego_V2")

    override val eventFilter: (GroupInteractiveEvent) -> Boolean = {
        it.sync_data_type == SyncDataType.SyncDataTypeInteractive && !isOperator(it.operator_id)
    }
    override val statusFilter: (GroupInteractiveStatusInfo) -> Boolean = {
        it.sync_data_type == SyncDataType.SyncDataTypeInteractive && it.seq_id > statusSeqId && !isOperator(it.operator_id)
    }

    override val cacheConfigType: GeckoCacheConfigType
        get() = GeckoCacheConfigType.Lego2

    override val quizMode: LegoQuizMode
        get() = LegoQuizMode.LEGO_V2

}
