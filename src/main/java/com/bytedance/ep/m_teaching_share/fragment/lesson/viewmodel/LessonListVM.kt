/*
 * Loads a course's lessons page by page for selection, optionally filtered by a search keyword.
 * The base view model calls createCall to build each request and isValidResponse to accept the
 * reply. It then calls parseList, parseHasNext and parseCursor on the body. parseList turns cells
 * into view items, and the other two read the forward cursor. Search analytics fire only while
 * searching and when isRefreshOrEmpty holds, so later pages of the same search log nothing.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.viewmodel

import com.bytedance.ep.basebusiness.network.ApiServiceFactory
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.pagelist.PageListViewModel
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.fragment.lesson.adapter.LessonCellItem
import com.bytedance.ep.m_teaching_share.fragment.lesson.adapter.SelectableLessonItem
import com.bytedance.ep.m_teaching_share.fragment.lesson.model.SelectableLesson
import com.bytedance.ep.m_teaching_share.fragment.lesson.network.ILessonApi
import com.bytedance.ep.m_teaching_share.fragment.lesson.network.response.LessonListResponse
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.m_teaching_share.viewmodel.BaseTeachingContentVM
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse

class LessonListVM(courseId: Long) : BaseTeachingContentVM<ApiResponse<LessonListResponse>, ViewItem>(courseId) {
    override val maxSelectionMessage: String? = UiUtils.getString(R.string.teaching_share_lesson_max_exceed_message)

    override fun createCall(): Call<ApiResponse<LessonListResponse>> {
        if (searching && isRefreshOrEmpty()) {
            TeachingAnalytics.logSearchClick(keyword, TeachingAnalytics.QUERY_TYPE_LESSON)
        }
        // Always asks for 20 items, moving forward from the current cursor. contentId is the
        // course id this class passes to its base.
        return ApiServiceFactory.createService(ILessonApi::class.java).searchLesson(
            contentId, getCursor(), 20, PageListViewModel.ListDirection.FORWARD.value, keyword
        )
    }

    override fun isValidResponse(response: SsResponse<ApiResponse<LessonListResponse>>?): Boolean {
        // Accepts a reply only when its echoed keyword equals the current keyword, so results for
        // a keyword that has since changed are dropped. For example, a reply for "ma" arriving
        // after the keyword became "math" fails. A missing body yields null, which matches only a
        // null keyword.
        return response?.body()?.data?.keyword == keyword
    }

    override fun parseList(response: ApiResponse<LessonListResponse>): List<ViewItem> {
        val lessons = response.data?.lessons
        if (searching && isRefreshOrEmpty()) {
            // Logged before the null check, so a missing list is reported as no results.
            TeachingAnalytics.logSearchResult(lessons?.isNotEmpty() == true, keyword, TeachingAnalytics.QUERY_TYPE_LESSON)
        }
        lessons ?: return mutableListOf()
        return mutableListOf<ViewItem>().apply {
            lessons.forEach {
                when {
                    // Checked first, so a type-3 cell becomes a plain LessonCellItem even if it
                    // carries a lesson. Any other cell without a lesson is dropped.
                    it.cellType == 3 -> {
                        add(LessonCellItem(it))
                    }
                    it.lesson != null -> {
                        add(SelectableLessonItem(SelectableLesson(it.lesson)))
                    }
                }
            }
        }
    }

    override fun parseHasNext(response: ApiResponse<LessonListResponse>): Boolean {
        // Missing data or a missing cursor counts as no more pages, which ends paging.
        return response.data?.forwardCursor?.hasMore == true
    }

    override fun parseCursor(response: ApiResponse<LessonListResponse>): Long {
        // Falls back to 0 when the forward cursor is absent.
        return response.data?.forwardCursor?.cursor ?: 0
    }
}
