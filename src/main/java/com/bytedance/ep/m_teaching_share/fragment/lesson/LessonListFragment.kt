/*
 * Shows a course's lessons for selection and sharing, and fills the base fragment's hooks for
 * title, search hint, selection summary, analytics and search. The course id, search-mode flag and
 * log bundle travel in the arguments bundle set by newInstance, and getters read them back on each
 * access. The fragment registers itself as the LessonTimeFormatter dependency, so lesson rows call
 * back into formatTime while binding. Search opens a separate activity with the current selection.
 * On an OK result, the view model's selection is replaced with the returned lessons and the list
 * is redrawn.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.ep.basebusiness.recyclerview.DependencyContainer
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.TeachingContentSearchActivity
import com.bytedance.ep.m_teaching_share.fragment.BaseTeachingContentFragment
import com.bytedance.ep.m_teaching_share.fragment.lesson.adapter.LessonTimeFormatter
import com.bytedance.ep.m_teaching_share.fragment.lesson.model.SelectableLesson
import com.bytedance.ep.m_teaching_share.fragment.lesson.viewmodel.LessonListVM
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.utils.TimeUtil
import com.bytedance.ep.utils.toArrayList
import java.text.SimpleDateFormat

class LessonListFragment : BaseTeachingContentFragment<LessonListVM>, LessonTimeFormatter {

    /**
     * Used when the framework recreates the fragment: it starts with no initial selection, while
     * the other settings still come from the restored arguments.
     */
    constructor() : super(null)

    constructor(initSelectedList: List<ISelectableData>?) : super(initSelectedList)

    companion object {
        private const val COURSE_ID = "course_id"
        private const val IS_SEARCH_MODE = "is_search_mode"
        private const val LOG_EXTRA = "log_extra"

        fun newInstance(
            courseId: Long,
            initSelectedList: List<ISelectableData>? = null,
            isSearchMode: Boolean = false,
            logExtra: Bundle? = null
        ): LessonListFragment {
            return LessonListFragment(initSelectedList).apply {
                arguments = Bundle().apply {
                    putLong(COURSE_ID, courseId)
                    putBoolean(IS_SEARCH_MODE, isSearchMode)
                    putBundle(LOG_EXTRA, logExtra)
                }
            }
        }
    }

    /**
     * Lazy because getString needs an attached context, which a freshly constructed fragment
     * lacks; each formatter is built on the first formatTime call.
     */
    private val liveLessonStartTimeFormatter by lazy { SimpleDateFormat(getString(R.string.live_lesson_start_formatter)) }
    private val liveLessonEndTimeFormatter by lazy { SimpleDateFormat(getString(R.string.live_lesson_end_formatter)) }

    /**
     * Falls back to 0 when no arguments were set; the view model is built with this value.
     */
    private val courseId: Long get() = arguments?.getLong(COURSE_ID) ?: 0L

    private val logExtra: Bundle? get() = arguments?.getBundle(LOG_EXTRA)

    private val logExtraEnterFrom: String? get() = logExtra?.getString("enter_from")

    private val isSearchMode: Boolean get() = arguments?.getBoolean(IS_SEARCH_MODE) ?: false

    /**
     * Lesson times are multiplied by 1000, so they are seconds and the formatters get
     * milliseconds. A video duration of 125 becomes 125000 ms, a missing video gives 0, and any
     * other type returns null.
     */
    override fun formatTime(selectableLesson: SelectableLesson): String? {
        val lesson = selectableLesson.lesson
        // lesson type 1 is a live lesson (start/end time), 2 a video lesson (duration)
        return when (lesson.lessonType) {
            1 -> getString(
                R.string.live_lesson_time_range,
                liveLessonStartTimeFormatter.format(lesson.startTime * 1000),
                liveLessonEndTimeFormatter.format(lesson.endTime * 1000)
            )
            2 -> TimeUtil.formatTimeSimply(lesson.video?.let { (it.duration * 1000).toLong() } ?: 0L)
            else -> null
        }
    }

    override fun createViewModel() = LessonListVM(courseId)

    /**
     * Logs one event per selected value; each value must be a SelectableLesson, because the cast
     * throws otherwise.
     */
    override fun logAtSend() {
        contentViewModel.selectedItems.value?.values?.forEach {
            val lesson = (it as SelectableLesson).lesson
            TeachingAnalytics.logLessonSelect(lesson.lessonIdStr, lesson.lessonType, logExtraEnterFrom)
        }
    }

    override fun onCreateDependency(): DependencyContainer {
        return super.onCreateDependency().apply {
            // LessonViewHolder looks up LessonTimeFormatter through this container, so without
            // this registration its time_detail text stays empty.
            register(LessonTimeFormatter::class.java, this@LessonListFragment)
        }
    }

    override fun onGetIsSearchMode(): Boolean {
        return isSearchMode
    }

    override fun onGetSearchHint(): String {
        return getString(R.string.lesson_search_hint)
    }

    override fun onGetTitle(): String {
        return getString(R.string.share_lesson)
    }

    override fun onGetSelectedDataDesc(): String {
        return getString(R.string.selected_lesson_desc, contentViewModel.selectedCount)
    }

    override fun onPerformSearch() {
        // Request code 20 must match the check in onActivityResult.
        startActivityForResult(
            TeachingContentSearchActivity.createIntent(
                context,
                1,
                courseId,
                contentViewModel.selectedItems.value?.values?.toArrayList()
            ),
            20
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing, wrongly typed or empty list leaves the current selection untouched.
                val resultList = (data.getSerializableExtra("data_list") as? ArrayList<SelectableLesson>)
                    ?.takeIf { it.isNotEmpty() }
                if (resultList != null) {
                    contentViewModel.replaceSelection(resultList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
