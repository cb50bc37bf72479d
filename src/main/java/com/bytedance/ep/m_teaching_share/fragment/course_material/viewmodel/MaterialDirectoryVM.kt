/*
 * Loads one course material folder page by page, optionally filtered by a search keyword, and
 * mirrors the loaded pages into the rootNode tree so they can be offered as cache. createCall
 * builds each request from rootNode's types and cursor. onResponse drops replies for a stale
 * keyword. parseList turns the returned objects into child nodes and updates rootNode's cursor and
 * hasMore. search and applyKeyword switch between search and browse mode and restart loading.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.viewmodel

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.network.ApiServiceFactory
import com.bytedance.ep.basebusiness.pagelist.LoadState
import com.bytedance.ep.basebusiness.pagelist.PageListViewModel
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.basebusiness.pagelist.cache.CacheData
import com.bytedance.ep.m_teaching_share.fragment.course_material.viewholder.MaterialItem
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.MaterialNode
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.SelectableCourseMaterial
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.ICourseMaterialApi
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.response.CourseMaterialResponse
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.response.ObjectExtra
import com.bytedance.ep.m_teaching_share.fragment.course_material.network.response.ObjectInfo
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.utils.log.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse

class MaterialDirectoryVM(
    private val courseId: Long,
    private val token: String?,
    private var rootNode: MaterialNode?
) : PageListViewModel<ApiResponse<CourseMaterialResponse>, MaterialItem>() {

    /**
     * Sent with every request and compared with the keyword echoed in each reply; null means
     * browsing without a filter.
     */
    var keyword: String? = null
    /**
     * Cleared by the first refresh call, so only that call passes false to the base class.
     */
    private var firstLoad = true
    private var searching = false   // 是否处于搜索状态

    override fun getCacheData(): CacheData<ViewItem>? {
        // Without a root there is nothing to restore, so no cache is offered; otherwise the loaded
        // children are rewrapped as new items.
        val node: MaterialNode? = rootNode ?: return null
        return CacheData(
            refresh = true, hasNext = node?.hasMore ?: false,
            items = node?.subNodes?.map { MaterialItem(SelectableCourseMaterial(it)) }
        )
    }

    override fun onCacheChanged(cacheData: CacheData<ViewItem>) {
    }

    override fun createCall(): Call<ApiResponse<CourseMaterialResponse>> {
        if (searching && isRefreshOrEmpty()) {
            TeachingAnalytics.logSearchClick(keyword, TeachingAnalytics.QUERY_TYPE_MATERIAL)
        }
        return ApiServiceFactory.createService(ICourseMaterialApi::class.java).getCourseMaterial(
            courseId,
            token,
            if (rootNode?.defaultType == 2) null else rootNode?.types?.joinToString(
                separator = ","
            ),
            if (isRefresh()) null else rootNode?.cursor,
            20,
            keyword,
        )
    }

    override fun handleResponse(response: ApiResponse<CourseMaterialResponse>) {
        super.handleResponse(response)
        Logger.d("log_tag_teaching_share","MaterialDirectoryVM.onFinishLoad -> Get or fetch course material succeed:[materialNode=$rootNode]")
    }

    // 首次加载时使用 refresh(false)
    override fun refresh(refresh: Boolean) {
        // The argument is ignored: the first call passes false and every later call passes true.
        if (firstLoad) {
            firstLoad = false
            super.refresh(false)
        } else {
            super.refresh(true)
        }
    }

    override fun parseHasNext(response: ApiResponse<CourseMaterialResponse>): Boolean {
        // Reads the hasMore flag that parseList stores on rootNode rather than the response, and
        // assumes more pages when there is no root.
        return rootNode?.hasMore ?: true
    }

    override fun parseCursor(response: ApiResponse<CourseMaterialResponse>): Long {
        // Always 0, because paging uses rootNode.cursor, which createCall sends itself.
        return 0L
    }

    override fun parseList(response: ApiResponse<CourseMaterialResponse>): MutableList<MaterialItem> {
        val subNodes = mutableListOf<MaterialNode>()
        val list = mutableListOf<MaterialItem>()
        val objectList: List<ObjectInfo>? = response.data?.objects
        if (searching && isRefreshOrEmpty()) {
            // Reports whether the search found any objects, under the same condition as the click
            // log in createCall.
            TeachingAnalytics.logSearchResult(objectList != null && objectList.isNotEmpty(), keyword, TeachingAnalytics.QUERY_TYPE_MATERIAL)
        }
        objectList?.forEach {
            // Each object becomes a child of rootNode with its objectType as its only type; an
            // extension is appended to the name, e.g. "notes" with "pdf" gives "notes.pdf".
            val materialNode = MaterialNode(
                courseId = courseId,
                types = mutableListOf(it.objectType),
                token = it.objToken,
                name = it.fileExt?.let { ext -> "${it.objectName}.${ext}" } ?: it.objectName,
                size = ObjectExtra.parse(it.extra)?.fileSize,
                parentNode = rootNode
            )
            subNodes.add(materialNode)
            SelectableCourseMaterial(materialNode).apply {
                list.add(MaterialItem(this))
            }
        }

        // Creates the root on the first reply when none was passed in and keeps it, so the cursor,
        // hasMore and children carry over to later pages and to getCacheData.
        val newRoot = rootNode ?: MaterialNode(courseId = courseId)
        rootNode = newRoot
        newRoot.cursor = response.data?.nextLabel
        newRoot.hasMore = response.data?.hasMore == true
        // A refresh, or a root with no children yet, replaces the children; other pages are
        // appended.
        if (isRefresh() || newRoot.subNodes == null) {
            newRoot.subNodes = subNodes
        } else {
            newRoot.subNodes?.addAll(subNodes)
        }

        return list
    }

    override fun onResponse(
        call: Call<ApiResponse<CourseMaterialResponse>>?,
        response: SsResponse<ApiResponse<CourseMaterialResponse>>?
    ) {
        // If the user searches "ab" and then "abc", a late reply for "ab" is ignored here; a null
        // keyword matches only a reply whose keyword is null.
        if (response?.body()?.data?.keyword == keyword) {
            super.onResponse(call, response)
        }
    }

    override fun onFailure(call: Call<ApiResponse<CourseMaterialResponse>>?, t: Throwable?) {
        super.onFailure(call, t)
        Logger.e("log_tag_teaching_share","MaterialDirectoryVM.onFailure -> Get or fetch course material failed:[courseId=${courseId}, token=${token}, request=${call?.request()}, error=${t?.message}]")
    }

    fun applyKeyword(keyword: String?) {
        setLoading(false)
        this.keyword = keyword
        // A null or empty keyword sends no request: the list is emptied and the Empty state is
        // shown at once.
        if (!keyword.isNullOrEmpty()) {
            refresh()
        } else {
            items.clear()
            refreshLiveData.value = items
            stateLiveData.value = LoadState.Empty("")
        }
    }

    /**
     * The flag is set before loading, so that createCall and parseList log search analytics only
     * in search mode.
     */
    fun search(keyword: String?, searching: Boolean) {
        this.searching = searching
        // Leaving search clears the keyword field, then reloads the full folder.
        if (searching) {
            applyKeyword(keyword)
        } else {
            this.keyword = null
            refresh()
        }
    }
}
