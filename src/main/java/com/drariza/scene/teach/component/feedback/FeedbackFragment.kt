/*
 * Shows a full-screen dialog where the user picks problem types from a three-column grid, types a
 * description and submits both through FeedbackViewModel. onViewCreated runs initView,
 * initListener and then initData, so the adapter is attached before the observers push items into
 * it. Grid clicks reach onFeedbackOptionItemClicked through the adapter's FeedbackOptionListener
 * entry and go to the view model. Its selectedIndex change then refreshes that cell, the submit
 * button look and the feedbackItemsSelected map used for logging. The close button, the content
 * tap, back press and a successful submit all go through the overridden dismissAllowingStateLoss,
 * which first resets the animation distance and hides the keyboard.
 */
package com.drariza.scene.teach.component.feedback

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.dialog.BottomDialogAnimController
import com.drariza.scene.base.dialog.CommonDialogFragment
import com.drariza.scene.base.dialog.DialogAnimBase
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.teach.R
import com.drariza.scene.teach.log.FeedbackLog
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.adapter.ClassroomListAdapter
import com.edu.classroom.core.RoomConfig

class FeedbackFragment : CommonDialogFragment, FeedbackOptionListener {

    /**
     * Stays null when the no-argument constructor is used, and the factory then passes null to
     * FeedbackViewModel.
     */
    private var dependencyProvider: RoomConfig? = null

    /**
     * Maps an option index to its title from R.array.feedback_options; entries are toggled in
     * updateSubmitButtonState and reported to FeedbackLog on every submit result.
     */
    private var feedbackItemsSelected: HashMap<Int, String> = hashMapOf()

    constructor() : super(null)

    constructor(dependencyProvider: RoomConfig) : super(null) {
        this.dependencyProvider = dependencyProvider
    }

    /**
     * The factory is an inner class, so it reads this instance's dependencyProvider when the view
     * model is first created.
     */
    private val viewModel by viewModels<FeedbackViewModel> {
        ViewModelFactory()
    }

    private val adapter : ClassroomListAdapter by lazy {
        // Registers this fragment as the FeedbackOptionListener, which is how item clicks reach
        // onFeedbackOptionItemClicked.
        ClassroomListAdapter(mutableMapOf(FeedbackOptionListener::class.java to this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FeedbackDialogTheme)
    }

    /**
     * Left empty; setup runs in the private initView() once requireView() can find child views.
     */
    override fun initView(content: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    override fun getContentLayoutRes() = R.layout.fragment_feedback

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = 0xFF1C1C1E.toInt()
            }
            // Also marks the dialog window fullscreen, in addition to the transparent status bar
            // set above.
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        return dialog
    }

    private fun initData() {
        viewModel.problemTypes.observe(viewLifecycleOwner) { options ->
            adapter.setItems(options.map { FeedbackOptionItem(it) })
        }
        // Only the clicked cell is rebound, and passing the index makes updateSubmitButtonState
        // toggle that entry in the log map.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            adapter.notifyItemChanged(index)
            updateSubmitButtonState(index)
        }
        // The description is read when the result arrives, not when submit was tapped, and the
        // result is logged whether or not it succeeded.
        viewModel.submitResult.observe(viewLifecycleOwner) { succeed ->
            FeedbackLog.logFeedbackSubmit(
                SceneBaseFragment.appLog,
                feedbackItemsSelected,
                requireView().findViewById<EditText>(R.id.et_description).text?.toString() ?: "",
                succeed
            )
            if(succeed) {
                UiConfig.get().toast.show(requireActivity(), getString(R.string.thank_for_feedback))
                dismissAllowingStateLoss()
            } else {
                UiConfig.get().toast.show(requireActivity(), getString(R.string.network_error))
            }

        }
        // Runs after all observers are registered.
        viewModel.loadProblemTypes()
    }

    private fun initView() {
        maskView.setBackgroundColor(Color.TRANSPARENT)
        val contentLayout = contentLayout
        // Stretches the content layout to fill the window, so its click listener covers the whole
        // screen.
        contentLayout.layoutParams = contentLayout.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val feedbackOptions = requireView().findViewById<RecyclerView>(R.id.feedbackOptions)
        // With no item animator, notifyItemChanged rebinds the cell without a change animation.
        feedbackOptions.itemAnimator = null
        feedbackOptions.adapter = adapter
        feedbackOptions.layoutManager = object : GridLayoutManager(feedbackOptions.context, 3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The span count must match the grid's 3 columns, or the first-column and first-row checks
        // are wrong.
        feedbackOptions.addItemDecoration(ItemSpacingDecoration(3))
    }

    private fun initListener() {
        contentLayout.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Posting waits for layout, so cl_content has a real height to use as the animation's
        // starting offset.
        requireView().findViewById<ConstraintLayout>(R.id.cl_content).post {
            updateAnimParam()
            dialogAnimController?.show()
        }
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            viewModel.submit(requireView().findViewById<EditText>(R.id.et_description).text.toString())
        }
        requireView().findViewById<ImageView>(R.id.feedbackClose).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<EditText>(R.id.et_description).addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Passes null so a text edit recomputes the button state without touching
                // feedbackItemsSelected.
                updateSubmitButtonState(null)
            }

        })
    }

    override fun onFeedbackOptionItemClicked(position: Int, feedbackOption: FeedbackOption) {
        // Sends the opposite of the item's current flag; the view model applies it and reports
        // back through selectedIndex.
        viewModel.selectOption(position, !feedbackOption.isSelected)
    }

    override fun onBackPressed(): Boolean {
        dismissAllowingStateLoss()
        // Returning true consumes the back press after starting the dismissal.
        return true
    }

    override fun onGetCustomSystemUiVisibility(visibility: Int): Int {
        // Clears only the hide-navigation layout bit and keeps all other bits of visibility.
        return visibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.inv()
    }

    override fun createDialogAnimController(): DialogAnimBase {
        return BottomDialogAnimController(
            contentLayout,
            maskView
        )
    }

    private fun updateAnimParam() {
        (dialogAnimController as? BottomDialogAnimController).apply {
            // When the controller is missing or of another type, this is null and the assignment
            // is skipped.
            this?.fromY = requireView().findViewById<ConstraintLayout>(R.id.cl_content).height.toFloat()
        }
    }

    //提交按钮状态更新
    private fun updateSubmitButtonState(clickedType: Int?) {
        // Activated when the description has text or at least one option is selected; for example,
        // empty text with one selected option gives true.
        requireView().findViewById<TextView>(R.id.tv_submit).isActivated =
            requireView().findViewById<EditText>(R.id.et_description).text.isNotEmpty()
                    || (viewModel.problemTypes.value?.count { it.isSelected } ?: 0) > 0

        // A second click on the same index removes it, so the map holds the currently chosen
        // options; the index must be within the string array's bounds.
        clickedType?.let {
            if(feedbackItemsSelected.containsKey(clickedType)) {
                feedbackItemsSelected.remove(clickedType)
            } else {
                feedbackItemsSelected[clickedType] = resources.getStringArray(R.array.feedback_options)[clickedType]
            }
        }
    }

    private fun hideSoftInput() {
        // The cast gives null without a context, and then the keyboard is not hidden.
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_description).windowToken, 0)
    }

    override fun dismissAllowingStateLoss() {
        // Refreshes fromY before the base dismissal, then hides the keyboard while the view still
        // exists.
        updateAnimParam()
        hideSoftInput()
        super.dismissAllowingStateLoss()
    }

    inner class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a FeedbackViewModel for any requested class through an unchecked cast.
            return FeedbackViewModel(dependencyProvider) as T
        }
    }

    /**
     * RecyclerView左右边距一致，间距一样
     */
    private class ItemSpacingDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A position of -1 (NO_POSITION) is not 0 mod 3, so such a view still gets a left
            // offset.
            val position = parent.getChildAdapterPosition(view)
            //非第一列
            if (position % spanCount != 0) {
                // Converts 8dp to pixels, rounded by adding 0.5; at density 2, position 4 (column
                // 1, row 1) gets left 16 and top 32.
                outRect.left = (ClassroomConfig.requireConfig().context.resources.displayMetrics.density * 8 + 0.5f).toInt()
            }

            //非第一行
            if(position >= spanCount){
                outRect.top = (ClassroomConfig.requireConfig().context.resources.displayMetrics.density * 16 + 0.5f).toInt()
            }
        }
    }
}
