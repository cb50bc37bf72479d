/*
 * Gson model of one page of paper search results: the papers, a has-more flag, the next cursor and
 * the echoed keyword that PaperListVM checks against its query.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.network.response

import com.bytedance.ep.m_teaching_share.fragment.paper.model.Paper
import com.google.gson.annotations.SerializedName

class PaperSearchData(
    @SerializedName("papers")
    val papers: MutableList<Paper>? = null,
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    @SerializedName("next_cursor")
    val nextCursor: Long = 0,
    @SerializedName("keyword")
    val keyword: String? = null
)
