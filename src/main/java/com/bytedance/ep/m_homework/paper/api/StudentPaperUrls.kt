/*
 * Endpoint URLs for student paper calls, each built by appending a fixed path to
 * UrlConfig.slashApiUrl when this object is first used. The view models pass them to d.i.
 */
package com.bytedance.ep.m_homework.paper.api

import com.bytedance.ep.config.UrlConfig

object StudentPaperUrls {
    val paperUrl = UrlConfig.slashApiUrl + "ep/student_paper/get_paper/"

    val submitPaperUrl = UrlConfig.slashApiUrl + "ep/student_paper/submit_paper/"

    val submitAnswerUrl = UrlConfig.slashApiUrl + "ep/student_paper/submit_answer/"

    val reportUrl = UrlConfig.slashApiUrl + "ep/student_paper/report/"

    val knownAuditUrl = UrlConfig.slashApiUrl + "ep/student_paper/known_audit/"
}
