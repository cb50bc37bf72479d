/*
 * Hosts the paper picker: it builds a PaperListVM for the course id in its arguments and supplies
 * the title, search hint and selection text to the base fragment. Searching opens a separate
 * search screen seeded with the current selection. When that screen returns a non-empty list, the
 * list replaces the selection. The fragment also registers itself as the DateFormatter so paper
 * items can format start times. On send, it logs one analytics event per selected paper.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.ep.basebusiness.recyclerview.DependencyContainer
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.TeachingContentSearchActivity
import com.bytedance.ep.m_teaching_share.fragment.BaseTeachingContentFragment
import com.bytedance.ep.m_teaching_share.fragment.paper.adapter.DateFormatter
import com.bytedance.ep.m_teaching_share.fragment.paper.model.SelectablePaper
import com.bytedance.ep.m_teaching_share.fragment.paper.viewmodel.PaperListVM
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.utils.toArrayList
import java.text.SimpleDateFormat
import java.util.Date

class PaperListFragment : BaseTeachingContentFragment<PaperListVM>, DateFormatter {
    /**
     * Built lazily on first use because it reads a string resource, which needs an attached
     * fragment. SimpleDateFormat with only a pattern uses the default locale.
     */
    private val paperStartTimeFormatter by lazy { SimpleDateFormat(getString(R.string.teaching_share_paper_start_time_format))}
    /**
     * Read from the arguments on every access, and 0 when no arguments are set.
     */
    private val courseId: Long get() = arguments?.getLong(COURSE_ID) ?: 0
    private fun isSearchMode(): Boolean = arguments?.getBoolean(IS_SEARCH_MODE) == true
    private val logExtra get() = arguments?.getBundle(LOG_EXTRA)
    private val logExtraEnterFrom: String? get() = logExtra?.getString("enter_from")

    override fun logAtSend() {
        // Treats every selected value as a SelectablePaper. A paper without a relation is logged
        // with relation type 0.
        contentViewModel.selectedItems.value?.forEach {
            val data = it.value
            (data as SelectablePaper).paper.let { paper ->
                TeachingAnalytics.logHomeworkSelect(
                    paper.paperIdStr,
                    paper.relation?.relationType ?: 0,
                    logExtraEnterFrom
                )
            }
        }
    }

    companion object {
        const val COURSE_ID: String = "course_id"
        private const val IS_SEARCH_MODE: String = "is_search_mode"
        private const val LOG_EXTRA = "log_extra"

        fun newInstance(courseId: Long, selectedData: List<ISelectableData?>? = null, isSearchMode: Boolean = false, logExtra: Bundle? = null): PaperListFragment {
            // Selected data goes through the constructor, while the course id, search flag and log
            // extras go into the arguments bundle. Only the bundle values are read back by the
            // getters above.
            return PaperListFragment(selectedData).also {
                val extras = Bundle()
                extras.putLong(COURSE_ID, courseId)
                extras.putBoolean(IS_SEARCH_MODE, isSearchMode)
                extras.putBundle(LOG_EXTRA, logExtra)
                it.arguments = extras
            }
        }
    }

    constructor() : super(null)

    /**
     * Null entries are removed before the list reaches the base class; a null list stays null.
     */
    constructor(selectedData: List<ISelectableData?>?) : super(selectedData?.filterNotNull())

    override fun onGetTitle(): String = getString(R.string.share_paper)

    override fun onPerformSearch() {
        // Passes the current selection, or null if none is held, so the search screen starts from
        // it.
        val dataList = contentViewModel.selectedItems.value?.values?.toArrayList<ISelectableData>()
        // 2 is the paper content type, 10 the request code checked in onActivityResult
        startActivityForResult(TeachingContentSearchActivity.createIntent(context, 2, courseId, dataList), 10)
    }

    override fun onFormatDate(timestamp: Long): String = paperStartTimeFormatter.format(Date(timestamp))

    override fun createViewModel(): PaperListVM = PaperListVM(courseId)

    override fun onCreateDependency(): DependencyContainer = super.onCreateDependency().apply {
        // Makes this fragment the DateFormatter that dependents resolve, which routes their date
        // formatting to onFormatDate.
        register(DateFormatter::class.java, this@PaperListFragment)
    }

    override fun onGetIsSearchMode(): Boolean = isSearchMode()

    override fun onGetSearchHint(): String = getString(R.string.paper_search_hint)

    override fun onGetSelectedDataDesc(): String = getString(R.string.selected_data_desc, contentViewModel.selectedCount)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the search request code with an OK result and an intent; anything else is
        // ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getSerializableExtra("data_list") as? ArrayList<ISelectableData>
            // A missing or empty list leaves the current selection unchanged. Otherwise the whole
            // selection is replaced and every row is redrawn, since checked states may change
            // anywhere in the list.
            if (result?.isNotEmpty() == true) {
                contentViewModel.replaceSelection(result)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
