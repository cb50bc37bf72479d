/*
 * Builds and sends analytics events for selecting, searching and sending teaching content. Each
 * method obtains an AppLogEvent builder by event name, puts fields on it and calls send. The
 * QUERY_TYPE codes 1 to 3 stand for lesson, homework and material and become strings for
 * query_type and event_page. Other integer codes are turned into labels inside each method, and
 * unknown codes give null.
 */
package com.bytedance.ep.m_teaching_share.search

import com.bytedance.ep.analytics.AppLogEvent

object TeachingAnalytics {

    /**
     * These codes are shared with TeachingSharePlugin, which passes them to the share screen, and
     * with PaperListVM, which uses the homework code for its search events.
     */
    const val QUERY_TYPE_LESSON = 1
    const val QUERY_TYPE_HOMEWORK = 2
    const val QUERY_TYPE_MATERIAL = 3

    const val LESSON_TYPE_LIVE = "live"
    const val LESSON_TYPE_VIDEO = "video"

    private const val HOMEWORK_TYPE_PREVIEW = "preview"
    private const val HOMEWORK_TYPE_REVIEW = "review"

    private const val MATERIAL_SUB_PAGE_DOCUMENT = "document"
    private const val MATERIAL_SUB_PAGE_PIC = "pic"
    private const val MATERIAL_SUB_PAGE_VIDEO = "video"
    private const val MATERIAL_SUB_PAGE_AUDIO = "audio"
    private const val MATERIAL_SUB_PAGE_ALL = "all"


    fun logHomeworkSelect(paperId: String?, type: Int, enterFrom: String?) {

        val bundle = AppLogEvent.Builder.obtain("chat_homework_select")
        bundle.putString("paper_id", paperId)
        bundle.putString(
            "homework_type",
            when (type) {
                // homework_type maps 2 to review and 1 to preview, and any other type puts null.
                2 -> HOMEWORK_TYPE_REVIEW
                1 -> HOMEWORK_TYPE_PREVIEW
                else -> null
            }
        )
        bundle.putString("enter_from", enterFrom)
        bundle.send()
    }

    fun logLessonSelect(lessonId: String?, type: Int, enterFrom: String?) {
        val bundle = AppLogEvent.Builder.obtain("chat_lesson_select")
        bundle.putString("lesson_id", lessonId)
        // Every type other than 2 is logged as live, so 0 or 3 both give live.
        bundle.putString(
            "lesson_type",
            if (type == 2) LESSON_TYPE_VIDEO
            else LESSON_TYPE_LIVE
        )
        bundle.putString("enter_from", enterFrom)
        bundle.send()
    }


    fun logMaterialSelect(
        materialType: Int,
        materialId: String?,
        subPage: Int,
        enterFrom: String?
    ) {
        val bundle = AppLogEvent.Builder.obtain("chat_material_select")
        bundle.putInt("course_material_type", materialType)
        bundle.putString("course_material_id", materialId)
        // sub_page maps 1 to all, 2 to document, 3 to pic, 4 to video and 5 to audio; for example,
        // 4 gives video and 6 gives null.
        bundle.putString(
            "sub_page",
            when (subPage) {
                1 -> MATERIAL_SUB_PAGE_ALL
                5 -> MATERIAL_SUB_PAGE_AUDIO
                2 -> MATERIAL_SUB_PAGE_DOCUMENT
                3 -> MATERIAL_SUB_PAGE_PIC
                4 -> MATERIAL_SUB_PAGE_VIDEO
                else -> null
            }
        )
        bundle.putString("enter_from", enterFrom)
        bundle.send()
    }

    fun logSearchClick(query: String?, type: Int) {
        val bundle = AppLogEvent.Builder.obtain("chat_search_click")
        // A null query is logged as an empty string here, whereas logSearchResult passes it
        // through unchanged.
        bundle.putString("query", query ?: "")
        bundle.putString(
            "query_type",
            when (type) {
                QUERY_TYPE_HOMEWORK -> "homework"
                QUERY_TYPE_LESSON -> "lesson"
                QUERY_TYPE_MATERIAL -> "material"
                else -> null
            }
        )

        bundle.send()
    }

    fun logSearchResult(success: Boolean, query: String?, type: Int) {
        val bundle = AppLogEvent.Builder.obtain("chat_search_result")
        // success marks a non-empty result as reported by the caller, and anything else is logged
        // as empty.
        bundle.putString("result_status", if (success) "success" else "empty")
        bundle.putString("query", query)
        bundle.putString(
            "query_type",
            when (type) {
                QUERY_TYPE_HOMEWORK -> "homework"
                QUERY_TYPE_LESSON -> "lesson"
                QUERY_TYPE_MATERIAL -> "material"
                else -> null
            }
        )

        bundle.send()
    }

    fun logSendButtonClick(type: Int) {
        val eventPage = when (type) {
            QUERY_TYPE_HOMEWORK -> "homework"
            QUERY_TYPE_LESSON -> "lesson"
            QUERY_TYPE_MATERIAL -> "material"
            else -> null
        }
        // Unlike the search events, an unknown type sends no event at all.
        if (eventPage != null) {
            val bundle = AppLogEvent.Builder.obtain("chat_send_btn_click")
            bundle.putString("event_page", eventPage)
            bundle.send()
        }
    }

}
