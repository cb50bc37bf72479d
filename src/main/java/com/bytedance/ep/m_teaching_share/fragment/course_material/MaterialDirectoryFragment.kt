/*
 * Shows one folder of a course's teaching materials as a paged, selectable list, and opens
 * subfolders as new instances of itself stacked in the same container. Scalar settings travel in
 * the arguments bundle, while the folder node, the initial selection and an outer selection view
 * model are passed through the constructor. Every nested level reuses that selection view model,
 * so checks made in any folder count toward one selection. Selection changes, select-all events
 * and search queries are observed in onViewCreated and fed to the activity-scoped search view
 * model and this folder's list view model. The search view model's results and hint are kept in
 * sync with the selection.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ep.basebusiness.pagelist.PageListFragment
import com.bytedance.ep.basebusiness.recyclerview.DependencyContainer
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.search.HighlightProvider
import com.bytedance.ep.m_teaching_share.search.SelectionListener
import com.bytedance.ep.m_teaching_share.fragment.course_material.viewholder.FolderClickListener
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.MaterialNode
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.SelectableCourseMaterial
import com.bytedance.ep.m_teaching_share.fragment.course_material.viewmodel.MaterialDirectoryVM
import com.bytedance.ep.m_teaching_share.fragment.course_material.viewmodel.SelectedMaterialViewModel
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingContentSearchVM
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.HighLightUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.utils.toArrayList

/**
 * Constructor values live only in fields, not in the arguments bundle, so they are null when the
 * fragment is rebuilt through the no-argument constructor.
 */
class MaterialDirectoryFragment(
    private var materialNode: MaterialNode?,
    private var initialSelectedDataList: List<ISelectableData>? = null,
    private var outMaterialSelectViewModel: SelectedMaterialViewModel? = null,
) : PageListFragment<MaterialDirectoryVM>(), SelectionListener, HighlightProvider, FolderClickListener {
    /**
     * Used when the fragment manager recreates the fragment; the node, initial selection and outer
     * selection view model are then null.
     */
    constructor() : this(null)

    // Reuses the selection view model handed in from outside, so nested directories share one selection
    private val materialSelectViewModel: SelectedMaterialViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory only runs when this fragment's store has no instance yet; with no
                // outer view model, this level gets its own selection.
                return (outMaterialSelectViewModel ?: SelectedMaterialViewModel()) as T
            }
        }
    }
    /**
     * Activity-scoped, so every directory level and the activity's search UI share one search
     * state.
     */
    private val searchViewModel: TeachingContentSearchVM by activityViewModels()

    companion object {
        private const val LOG_EXTRA = "log_extra"
        private const val COURSE_ID = "course_id"
        private const val TOKEN = "token"
        private const val FRAGMENT_CONTAINER_ID = "fragment_container_id"
        private const val IS_SEARCH_MODE = "is_search_mode"

        fun newInstance(
            courseId: Long,
            token: String?,
            materialNode: MaterialNode?,
            initialSelectedDataList: List<ISelectableData>? = null,
            materialSelectViewModel: SelectedMaterialViewModel? = null,
            fragmentContainerId: Int = 0,
            isSearchMode: Boolean = false,
            logExtra: Bundle? = null,
        ): MaterialDirectoryFragment {
            // Only courseId, token, container id, search mode and logExtra go into the bundle and
            // survive recreation.
            val fragment =
                MaterialDirectoryFragment(materialNode, initialSelectedDataList, materialSelectViewModel)
            val bundle = Bundle()
            bundle.putLong(COURSE_ID, courseId)
            bundle.putString(TOKEN, token)
            bundle.putInt(FRAGMENT_CONTAINER_ID, fragmentContainerId)
            bundle.putBoolean(IS_SEARCH_MODE, isSearchMode)
            bundle.putBundle(LOG_EXTRA, logExtra)
            fragment.arguments = bundle
            return fragment
        }
    }

    override var autoRefresh: Boolean = false
    override var emptyString: String = ContextSupplier.application.getString(R.string.empty_page_text)

    /**
     * Missing arguments give 0; a container id of 0 disables opening folders.
     */
    private val courseId: Long get() = arguments?.getLong(COURSE_ID) ?: 0L
    private val fragmentContainerId: Int get() = arguments?.getInt(FRAGMENT_CONTAINER_ID) ?: 0
    private val logExtra: Bundle? get() = arguments?.getBundle(LOG_EXTRA)
    private val logExtraEnterFrom: String? get() = logExtra?.getString("enter_from")
    /**
     * Hint text filled with the selection view model's normal and default counts.
     */
    private val selectedDataDesc: String
        get() = getString(
            R.string.material_directory_select_data_desc,
            materialSelectViewModel.getNormalCount(),
            materialSelectViewModel.getDefaultCount()
        )

    val token: String? get() = arguments?.getString(TOKEN)

    private val directoryViewModel: MaterialDirectoryVM
        get() {
            return viewModel as MaterialDirectoryVM
        }

    private val isSearchMode: Boolean
        get() {
            return arguments?.getBoolean(IS_SEARCH_MODE) ?: false
        }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // With no item animator, the single-item refreshes after each selection toggle redraw
        // without a change animation.
        recyclerView.itemAnimator = null
    }

    override fun isSelected(selectableData: ISelectableData): Boolean {
        return materialSelectViewModel.isSelected(selectableData)
    }

    override fun createViewModel(): MaterialDirectoryVM {
        return MaterialDirectoryVM(courseId, token, materialNode)
    }

    override fun onCreateDependency(): DependencyContainer {
        val container = super.onCreateDependency()
        // Registers this fragment under each interface it implements, keyed by the interface
        // class.
        container.register(SelectionListener::class.java, this)
        container.register(HighlightProvider::class.java, this)
        container.register(FolderClickListener::class.java, this)
        return container
    }

    override fun onFolderClick(position: Int, materialNode: MaterialNode) {
        Logger.d("log_tag_teaching_share", "MaterialDirectoryFragment.onMaterialItemClick:$materialNode")
        val containerId = fragmentContainerId
        if (containerId == 0) {
            return
        }
        // Hides this level and adds a child for the clicked folder in the same container; the back
        // stack entry lets Back remove the child and show this level again.
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .hide(this)
            .add(
                containerId,
                newInstance(
                    courseId,
                    materialNode.token,
                    materialNode,
                    null,
                    materialSelectViewModel,
                    containerId,
                    isSearchMode,
                    logExtra,
                )
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onSelectionChanged(selectableData: ISelectableData, position: Int) {
        (selectableData as SelectableCourseMaterial).fromTab = outMaterialSelectViewModel?.selectedCountLiveData?.value ?: 1
        materialSelectViewModel.toggleSelection(selectableData)
        // Only the toggled row is rebound.
        adapter.notifyItemChanged(position)
    }

    override fun canFolderOpenable(): Boolean {
        val containerId = fragmentContainerId
        return containerId != 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        materialSelectViewModel.selectedItemsLiveData
            .observe(viewLifecycleOwner) {
                searchViewModel.setResults(it.values.toArrayList())
                searchViewModel.setHint(selectedDataDesc)
            }
        materialSelectViewModel.selectAllTriggerLiveData.observe(viewLifecycleOwner) { dataSetChanged ->
            if (dataSetChanged) adapter.notifyDataSetChanged()
        }
        searchViewModel.searchQuery.observe(viewLifecycleOwner) {
            // Each new query is passed on to filter this folder's list.
            directoryViewModel.applyKeyword(it)
        }
        initialSelectedDataList?.let {
            // Only a top-level directory is normally given a list; nested levels rely on the
            // shared selection.
            materialSelectViewModel.replaceSelection(it)
        }
        searchViewModel.setSuggestion(getString(R.string.suggestion_teaching_share_activities))
        searchViewModel.setHint(selectedDataDesc)
        // Starts loading with whatever query is already set, so a folder opened during a search
        // starts filtered.
        directoryViewModel.search(searchViewModel.searchQuery.value, isSearchMode)
    }

    override fun getHighlightCharSequence(content: String?): CharSequence? {
        val key = directoryViewModel.keyword
        // Returns null when either the keyword or the content is null or empty, for example
        // keyword "" or content null. Otherwise it returns the content highlighted for that
        // keyword in the teaching-share blue.
        return if (!key.isNullOrEmpty() && !content.isNullOrEmpty()) HighLightUtil.setHighLight(
            content,
            key,
            UiUtils.getColor(this, R.color.ep_teaching_share_blue)
        ) else null
    }

    override fun noMoreDataShowItemThreshold(): Int {
        // Passes a fixed threshold of 10 to the base page list.
        return 10
    }
}
