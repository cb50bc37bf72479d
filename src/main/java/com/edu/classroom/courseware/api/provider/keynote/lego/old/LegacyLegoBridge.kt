/*
 * Host callbacks that the old bridge raises for page status, sync, answers, reload and logs.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import org.json.JSONObject

/**
 * Host side of the old lego bridge (OldLegoJsBridgeModule): the page's quality report, page sync,
 * submitted answers, reload and log events.
 */
interface LegacyLegoBridge {
    fun onStatusError(type: String)

    fun onPageSync(pageIndex: Int, status: String, method: String)

    fun onAnswerSubmitted(userAnswers: LegoAnswerResult)

    fun onReset()

    /**
     * obj may be null when the event carries no data.
     */
    fun onEvent(event: String, obj: JSONObject?)
}
