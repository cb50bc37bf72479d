/*
 * Loads the papers of one course through IPaperApi in pages of 20 and adapts the response to the
 * shared teaching-content view model. createCall builds the request from the current cursor and
 * keyword. The parse methods turn a reply into PaperItem rows, a has-more flag and the next
 * cursor. While searching, a refresh or empty list logs a search click before the request and a
 * search result after it.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.viewmodel

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.network.ApiServiceFactory
import com.bytedance.ep.m_teaching_share.R.string as StringRes2
import com.bytedance.ep.m_teaching_share.fragment.paper.adapter.PaperItem
import com.bytedance.ep.m_teaching_share.fragment.paper.model.SelectablePaper
import com.bytedance.ep.m_teaching_share.fragment.paper.network.IPaperApi
import com.bytedance.ep.m_teaching_share.fragment.paper.network.response.PaperSearchData
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.m_teaching_share.viewmodel.BaseTeachingContentVM
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse

class PaperListVM(contentId: Long) : BaseTeachingContentVM<ApiResponse<PaperSearchData>,
        PaperItem>(contentId) {

    override val maxSelectionMessage: String? = UiUtils.getString(StringRes2.teaching_share_paper_selected_max)

    override fun createCall(): Call<ApiResponse<PaperSearchData>> {
        if (searching && isRefreshOrEmpty()) {
            TeachingAnalytics.logSearchClick(keyword, TeachingAnalytics.QUERY_TYPE_HOMEWORK)
        }
        return ApiServiceFactory
            .createService(IPaperApi::class.java)
            .searchPaper(
                contentId,
                getCursor(),
                20,
                keyword
            )
    }

    override fun parseList(response: ApiResponse<PaperSearchData>): MutableList<PaperItem> {
        val papers = response.data?.papers

        // A null paper list is logged as an empty result, the same as an empty one.
        if (searching && isRefreshOrEmpty()) {
            TeachingAnalytics.logSearchResult(
                papers?.isNotEmpty() == true, keyword,
                TeachingAnalytics.QUERY_TYPE_HOMEWORK
            )
        }

        // Each paper is wrapped in SelectablePaper, then PaperItem, and a missing list gives an
        // empty list rather than null.
        return papers?.map {
            PaperItem(SelectablePaper(it))
        }?.toMutableList() ?: mutableListOf()
    }

    override fun isValidResponse(result: SsResponse<ApiResponse<PaperSearchData>>?): Boolean {
        // The check compares the keyword echoed by the server with the current one. A reply for
        // "ab" that arrives after the keyword became "abc" fails it. A missing body matches only a
        // null keyword.
        return result?.body()?.data?.keyword == keyword
    }

    override fun parseHasNext(response: ApiResponse<PaperSearchData>): Boolean {
        return response.data?.hasMore == true
    }

    override fun parseCursor(response: ApiResponse<PaperSearchData>): Long {
        // A missing data object yields cursor 0.
        return response.data?.nextCursor ?: 0
    }
}
