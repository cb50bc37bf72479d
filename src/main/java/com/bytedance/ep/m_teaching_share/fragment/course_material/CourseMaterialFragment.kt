/*
 * Hosts the course-material picker of a teaching share flow as a row of tabs, each backed by a
 * MaterialNode listing the material type codes it shows. Tapping a tab replaces the parent's page1
 * container with a MaterialDirectoryFragment, which shares this fragment's
 * SelectedMaterialViewModel. Every change to that selection is copied into the activity-scoped
 * TeachingSearchStateVM as results plus a count summary. Search opens
 * TeachingContentSearchActivity with request code 30, and a non-empty result from it replaces the
 * selection. onViewCreated must attach the indicator adapter before the tab nodes are built and a
 * tab is selected.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.TeachingContentSearchActivity
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.MaterialNode
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.SelectableCourseMaterial
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.TabbedMaterialNode
import com.bytedance.ep.m_teaching_share.fragment.course_material.viewmodel.SelectedMaterialViewModel
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.SearchEventListener
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingSearchStateVM
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.pagerindicator.GradientPagerTitleView
import com.bytedance.ep.uikit.pagerindicator.PagerIndicator
import com.bytedance.ep.uikit.pagerindicator.PagerTitleView
import com.bytedance.ep.uikit.pagerindicator.LinePagerIndicator
import com.bytedance.ep.uikit.pagerindicator.PagerNavigator
import com.bytedance.ep.uikit.pagerindicator.PagerTabIndicator
import com.bytedance.ep.uikit.pagerindicator.adapter.IndicatorAdapter
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.utils.toArrayList
import com.bytedance.ies.uikit.base.AbsFragment

class CourseMaterialFragment : AbsFragment(), SearchEventListener {

    companion object {
        private const val LOG_EXTRA = "log_extra"
        private const val COURSE_ID = "course_id"
        private const val INITIAL_TAB_TYPE = "initial_tab_type"
        private const val ROOT_FOLDER_TOKEN = "initial_folder_token"
        private const val ROOT_FOLDER_NAME = "initial_folder_name"

        /**
         * Null token, name or logExtra are stored as null entries, so the getters below read them
         * back as null.
         */
        fun newInstance(
            courseId: Long,
            rootFolderToken: String? = null,
            rootFolderName: String? = null,
            initialTabType: Int = 1,
            logExtra: Bundle? = null
        ) = CourseMaterialFragment().apply {
            arguments = Bundle().also {
                it.putLong(COURSE_ID, courseId)
                it.putString(ROOT_FOLDER_TOKEN, rootFolderToken)
                it.putString(ROOT_FOLDER_NAME, rootFolderName)
                it.putInt(INITIAL_TAB_TYPE, initialTabType)
                it.putBundle(LOG_EXTRA, logExtra)
            }
        }
    }


    /**
     * Without arguments this is 0; with arguments but no key, Bundle.getLong also gives 0.
     */
    private val courseId: Long
        get() = arguments?.getLong(COURSE_ID) ?: 0L

    /**
     * The fallback of 1 applies only when arguments is null; a Bundle without the key makes getInt
     * return 0.
     */
    private val initialTabType: Int
        get() = arguments?.getInt(INITIAL_TAB_TYPE) ?: 1

    private val logExtra: Bundle?
        get() = arguments?.getBundle(LOG_EXTRA)

    private val logExtraEnterFrom
        get() = logExtra?.getString("enter_from")

    private val rootFolderToken: String?
        get() = arguments?.getString(ROOT_FOLDER_TOKEN)

    private val rootFolderName: String?
        get() = arguments?.getString(ROOT_FOLDER_NAME)

    /**
     * Re-read on every access, so it always formats the view model's current normal and default
     * counts into the summary string.
     */
    private val selectedDataDesc: String
        get() = getString(R.string.teaching_share_selected_material_count_format, materialSelectViewModel.getNormalCount(), materialSelectViewModel.getDefaultCount())

    /**
     * Scoped to the host activity, so the search bar state set here is shared with other users of
     * that activity.
     */
    private val shareViewModel by activityViewModels<TeachingSearchStateVM>()

    /**
     * Scoped to this fragment and handed to each MaterialDirectoryFragment, so selections made in
     * any tab land in one place.
     */
    private val materialSelectViewModel by viewModels<SelectedMaterialViewModel>()

    /**
     * Null until initInfo runs, and the adapter then reports zero tabs.
     */
    internal var rootMaterialNodes: List<TabbedMaterialNode>? = null

    private val navigatorAdapter by lazy {
        object : IndicatorAdapter() {
            override fun getCount(): Int = rootMaterialNodes?.size ?: 0

            override fun createIndicator(context: Context): PagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.run {
                    // A zero-height line hides the underline, so only the title view's colours and
                    // background mark the selected tab.
                    lineHeight = 0f
                }
                return indicator
            }

            override fun createTitleView(context: Context, index: Int): PagerTitleView {
                val indicator = GradientPagerTitleView(context)
                indicator.run {
                    selectTextSize = UiUtils.sp(12f)
                    normalTextSize = UiUtils.sp(12f)
                    selectedTextColor = UiUtils.color(this, R.color.teaching_share_tab_text_selected)
                    normalTextColor = UiUtils.color(this, R.color.teaching_share_tab_text_normal)
                    setPadding(
                        UiUtils.dp(12),
                        UiUtils.dp(6),
                        UiUtils.dp(12),
                        UiUtils.dp(6)
                    )
                    setBackgroundResource(R.drawable.teaching_share_bg_tab_title)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = UiUtils.dp(16)
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }

                // The tab label comes from fromTab; for example, fromTab 4 gives the course
                // resource string. An unknown tab type leaves the title empty and without a click
                // listener.
                rootMaterialNodes?.get(index)?.fromTab?.let { fromTab ->
                    val textRes = when (fromTab) {
                        1 -> R.string.teaching_share_tab_material_lesson_content
                        2 -> R.string.teaching_share_tab_material_task
                        3 -> R.string.teaching_share_tab_material_test
                        4 -> R.string.teaching_share_tab_material_course_resource
                        5 -> R.string.teaching_share_tab_material_lesson_task
                        else -> return@let
                    }
                    indicator.setText(textRes)
                    indicator.setOnClickListener {
                        // Clicking the tab that is already showing does nothing, because
                        // setShowingTabType returns early on an equal type.
                        setShowingTabType(fromTab)
                    }
                }
                return indicator
            }
        }
    }

    /**
     * 0 means no tab shown yet; no node uses 0, so the first real request always passes the
     * equality check.
     */
    private var showingTabType = 0

    private fun initData() {
        shareViewModel.run {
            setHint(getString(R.string.teaching_share_search_material))
            setQuery(getString(R.string.teaching_share_share_material))
            setSuggestion(selectedDataDesc)
        }

        // Bound to the view lifecycle, so it stops when the view is destroyed. Each emission
        // copies the map's values into a new list for the shared view model and refreshes the
        // summary.
        materialSelectViewModel.selectedItemsLiveData.observe(viewLifecycleOwner) { selectedMaterials ->
            val materialList = mutableListOf<ISelectableData>()
            materialList.addAll(selectedMaterials.values)
            shareViewModel.setResults(materialList.toArrayList())
            shareViewModel.setSuggestion(selectedDataDesc)
        }
    }

    private fun initInfo() {
        //课程资料
        // each tab type (1..5) lists the material type codes it shows
        rootMaterialNodes = listOf(
            TabbedMaterialNode(fromTab = 1, materialNode = MaterialNode(courseId, types = mutableListOf(2), token = rootFolderToken, name = rootFolderName)),
            TabbedMaterialNode(fromTab = 2, materialNode = MaterialNode(courseId, types = mutableListOf(204, 101, 208, 207, 206))),
            TabbedMaterialNode(fromTab = 3, materialNode = MaterialNode(courseId, types = mutableListOf(201))),
            TabbedMaterialNode(fromTab = 4, materialNode = MaterialNode(courseId, types = mutableListOf(203))),
            TabbedMaterialNode(fromTab = 5, materialNode = MaterialNode(courseId, types = mutableListOf(202)))
        )
        // The nodes must exist before this call so the indicator asks for the right count and
        // builds one title per node.
        navigatorAdapter.notifyDataSetChanged()

        // This needs the adapter already attached by initView, because it selects a tab on the
        // indicator.
        setShowingTabType(initialTabType)
    }

    private fun initView() {
        // The `!!` throws if the view or indicator is missing; it is safe to call only after
        // onCreateView has inflated the layout.
        view?.findViewById<PagerTabIndicator>(R.id.pager_indicator)!!.run {
            navigator = PagerNavigator(context).apply {
                leftPadding = UiUtils.dp(16)
                adapter = navigatorAdapter
            }
        }
    }

    /**
     * Swaps the directory page to the node whose fromTab matches showTab, selects the matching
     * indicator title and remembers the tab type.
     */
    internal fun setShowingTabType(showTab: Int) {
        if (showTab == showingTabType) {
            return
        }
        Logger.d("log_tag_teaching_share", "CourseMaterialFragment.setShowingTabType -> showTab:$showTab")
        rootMaterialNodes?.run {
            // A tab type with no matching node leaves the page untouched, but showingTabType is
            // still set to showTab at the end.
            val index = indexOfFirst { it.fromTab == showTab }.takeIf { it != -1 } ?: return@run

            materialSelectViewModel.setSelectedCount(showTab)
            view?.findViewById<PagerTabIndicator>(R.id.pager_indicator)!!.selectTab(index)

            val tabInfo = get(index)
            parentFragmentManager.run {
                val transaction = beginTransaction()

                // Every other fragment in the parent manager is made invisible before the pops and
                // the replace, so old directory pages are not seen while the transaction runs.
                fragments.forEach {
                    if (it != this@CourseMaterialFragment) {
                        it?.view?.alpha = 0f
                    }
                }

                //只维持一级目录
                repeat(backStackEntryCount) {
                    // popBackStack is asynchronous; each call queues one pop, so all entries
                    // present now are removed.
                    popBackStack()
                }

                transaction.replace(
                    R.id.page1,
                    MaterialDirectoryFragment.newInstance(
                        courseId = courseId,
                        token = tabInfo.materialNode.token,
                        materialNode = tabInfo.materialNode,
                        materialSelectViewModel = materialSelectViewModel,
                        fragmentContainerId = R.id.page1,
                        isSearchMode = false,
                        logExtra = logExtra
                    )
                )
                // Allows the commit even after the state is saved, at the cost of the transaction
                // being lost on restore.
                transaction.commitAllowingStateLoss()
            }
        }

        // Recording the type here lets the next call with the same type return early.
        showingTabType = showTab
    }

    override fun logAtSend() {
        // Every selected value is cast with `as`, so any item that is not a
        // SelectableCourseMaterial throws ClassCastException.
        materialSelectViewModel.selectedItemsLiveData.value?.values?.forEach { selectableCourseMaterial ->
            with(selectableCourseMaterial as SelectableCourseMaterial) {
                TeachingAnalytics.logMaterialSelect(
                    materialNode.defaultType,
                    materialNode.token,
                    fromTab,
                    logExtraEnterFrom
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 30 matches the request made in onPerformSearch; cancelled or other results are
        // ignored.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            data?.getSerializableExtra("data_list")?.let { selectedResultList ->
                (selectedResultList as? ArrayList<ISelectableData>)?.takeIf { it.isNotEmpty() }?.let {
                    materialSelectViewModel.replaceSelection(it)
                    materialSelectViewModel.selectAll()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_course_material, container, false)
    }

    override fun onPerformSearch() {
        startActivityForResult(
            TeachingContentSearchActivity.createIntent(
                context = context,
                shareType = 3,
                courseId = courseId,
                initialSelectedDataList = materialSelectViewModel.selectedItemsLiveData.value?.values?.toArrayList(),
                extra = Bundle().also {
                    // Passes the token of the topmost fragment in the parent manager when that
                    // fragment is a MaterialDirectoryFragment, so search starts from the folder
                    // being viewed. Otherwise the token is null.
                    it.putString(
                        "token",
                        (parentFragmentManager.fragments.lastOrNull() as? MaterialDirectoryFragment)?.token
                    )
                }
            ),
            30
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initView attaches the adapter, initInfo fills it and opens the first tab,
        // and initData starts observing the selection.
        initView()
        initInfo()
        initData()
    }
}
