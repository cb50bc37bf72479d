/*
 * Hosts the chat list and input bar, and lifts and shrinks the bottom chat container
 * (chat_bottom_view) while the soft keyboard or input panel is up. The keyboard listener is
 * attached in onResume and detached in onPause; appear and disappear events go to animMovePanel
 * and height changes go to animPanelDiff. The view model's panelState drives showing and hiding of
 * the input panel, and tapping the input bar toggles that state after a debounce and a ban check.
 * showKeyboardHeight records the current lift so onPause can reverse it, and subclasses choose
 * through enableSendMessage whether the input bar is offered.
 */
package com.drariza.scene.chat

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.common.utility.q
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.chat.controller.PanelVisibilityController
import com.drariza.scene.chat.utils.ListChangeListener
import com.drariza.scene.chat.utils.SoftKeyBoardHelper
import com.drariza.scene.chat.view.chatInput.ChatInputPanel
import com.drariza.scene.chat.view.chatList.ChatListPanel
import com.drariza.scene.chat.viewmodel.ChatViewModel
import com.edu.classroom.base.utils.ImeUtils
import com.edu.classroom.base.utils.ScreenUtils
import com.edu.classroom.im.api.ChatFunction
import com.edu.classroom.im.api.ChatFunctionBan
import com.edu.classroom.im.api.ChatMonitor
import com.edu.classroom.im.api.ChatLogger as Logger
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import edu.drariza.common.ErrNo

/**
 * A null layoutId falls back to the shared chat wrapper layout.
 */
abstract class AbstractChatFragment @JvmOverloads constructor(@LayoutRes layoutId: Int? = null) :
    SceneComponentFragment(layoutId ?: R.layout.scene_module_sp_chat_wrapper) {

    companion object {
        /**
         * The four sizes below are in dp and are converted with dip2px before use.
         */
        private const val LIST_MIN_HEIGHT = 140
        private const val LIST_MAX_HEIGHT = 220
        /**
         * Added back to every negative translation, so the container rises 20dp less than the
         * keyboard height.
         */
        private const val LIST_HEIGHT_MARGIN = 20
        private const val LIST_BOTTOM_MARGIN = 48
        private const val TAG = "AbstractChatFragment"
    }

    /**
     * Created on first access, which happens in initPanel, initObserver and the panel below.
     */
    protected val viewModel by lazy {
        createViewModel(ChatViewModel::class.java)
    }

    /**
     * Lazy so it is built only after the view model exists; parent links it back to this fragment.
     */
    private val inputPanel by lazy {
        ChatInputPanel(viewModel).apply {
            this.parent = this@AbstractChatFragment
        }
    }

    // the first input panel show on OV devices skips the move animation
    private var firstShowInputPanelForOV = true

    /**
     * Lazy because it needs the activity's window, which is only available once the fragment is
     * attached.
     */
    private val softKeyBoardHelper by lazy {
        SoftKeyBoardHelper(requireActivity().window.decorView)
    }

    /**
     * Keyboard height changes resize the lift, and keyboard appearance or removal starts or
     * reverses the full move.
     */
    private val softKeyBoardStateListener = object : ListChangeListener {
        override fun onRangeChanged(fromHeight: Int, toHeight: Int) {
            animPanelDiff(fromHeight, toHeight)
        }

        override fun onItemInserted(height: Int) {
            animMovePanel(true, height)
        }

        override fun onItemRemoved(height: Int) {
            animMovePanel(false, height)
        }
    }

    /**
     * Kept so a new animation can cancel one still running.
     */
    private var diffAnim: AnimatorBuilder.AnimHandle? = null

    private var moveAnim: AnimatorBuilder.AnimHandle? = null

    /**
     * Height used by the last upward move, or 0 when the container is not lifted; onPause checks
     * it to restore the layout.
     */
    private var showKeyboardHeight = 0

    internal fun dip2px(valueDp: Int): Float =
        q.b(requireContext(), valueDp.toFloat())

    /**
     * When true, the input bar is shown and the container keeps a 48dp bottom margin for it.
     */
    abstract fun enableSendMessage(): Boolean

    override fun lateInitView() {
        super.lateInitView()
        initPanel()
    }

    override fun observeStates() {
        super.observeStates()
        initObserver()
    }

    /**
     * Detaching first stops keyboard events from restarting animations while the fragment pauses;
     * the panel is then hidden without animation and any lift is reversed, which also resets
     * showKeyboardHeight to 0.
     */
    override fun onPause() {
        super.onPause()
        softKeyBoardHelper.removeListener(softKeyBoardStateListener)
        diffAnim?.cancel()
        moveAnim?.cancel()
        inputPanel.hide(false, 0)
        if (showKeyboardHeight > 0) {
            animMovePanel(false, showKeyboardHeight)
        }
    }


    override fun onResume() {
        super.onResume()
        // Pairs with the removal in onPause, so at most one registration is active at a time.
        softKeyBoardHelper.addListener(softKeyBoardStateListener)
    }

    private fun initObserver() {
        viewModel.sendResponse.observe(viewLifecycleOwner) { resp ->
            Logger.info("$TAG messageResp - resp.err_no - ${resp?.err_no}")
            // A null response has a null err_no, which is not SUCCESS, so it falls through to the
            // default failure toast.
            if (resp?.err_no ==
                ErrNo.CHAT_CONTENT_CENSOR
            ) {
                UiConfig.get().toast.show(
                    requireActivity(),
                    resources.getString(R.string.chat_send_denied_cqc)
                )
            } else if (resp?.err_no != ErrNo.SUCCESS) {
                UiConfig.get().toast.show(requireActivity(), resp?.err_tips ?: resources.getString(R.string.chat_send_fail_default))
            }
        }

        viewModel.panelState.observe(viewLifecycleOwner) {
            Logger.debug("$TAG - textInputPanelState - _state - $it")
            // While the dialog is open only HIDED matters; it closes with animation and undoes the
            // isOVDevice lift.
            if (inputPanel?.dialog?.isShowing == true && it == PanelState.HIDED) {
                inputPanel.hide(true, 0)
                handleOVPanelMoveAnim(false)
                return@observe
            }
            if (inputPanel?.dialog?.isShowing == true) return@observe
            // SHOWN opens the panel only when the dialog is not already showing, so repeated SHOWN
            // values do not reopen it.
            if (it == PanelState.SHOWN) {
                inputPanel.show(true, 0)
                handleOVPanelMoveAnim(true)
            }
        }

        viewModel.banStatus.observe(viewLifecycleOwner) {
            Logger.info("$TAG - banStatus - $it")
            // Any non-zero or missing status greys the bar to 40% opacity with the grey hint; only
            // 0 restores full opacity.
            if (it == null || it != 0) {
        requireView().findViewById<TextView>(R.id.tv_input_bar).alpha =
            0.4f
        requireView().findViewById<TextView>(R.id.tv_input_bar).text =
                    context?.resources?.getString(R.string.scene_module_sp_chat_input_hint_grey)
            } else {
        requireView().findViewById<TextView>(R.id.tv_input_bar).alpha =
            1.0f
        requireView().findViewById<TextView>(R.id.tv_input_bar).text =
                    context?.resources?.getString(R.string.scene_module_sp_chat_input_hint_alpha)
            }
        }
    }

    private fun initPanel() {
        requireView().findViewById<ChatListPanel>(R.id.scene_module_sp_chat_list).bindViewModel(viewModel)
        val layoutParams =
            requireView().findViewById<FrameLayout>(R.id.chat_bottom_view).layoutParams as FrameLayout.LayoutParams
        if (enableSendMessage()) {
        requireView().findViewById<TextView>(R.id.tv_input_bar).visibility =
                View.VISIBLE
        // Reserves room below the container so the visible input bar does not overlap the list.
        layoutParams.bottomMargin = dip2px(LIST_BOTTOM_MARGIN).toInt()
            } else {
        requireView().findViewById<TextView>(R.id.tv_input_bar).visibility =
            View.INVISIBLE
        layoutParams.bottomMargin = 0
        }
        requireView().findViewById<FrameLayout>(R.id.chat_bottom_view)
            .layoutParams = layoutParams
        // Order matters: debounce first, then the ban toast, then reporting the click with whether
        // it was allowed, and only unbanned clicks toggle the panel.
        requireView().findViewById<TextView>(R.id.tv_input_bar).setOnClickListener {
        if (!clickEnable()) {
            return@setOnClickListener
        }
        val ban = checkBanStatus()
        if (ban) {
            showBanToast()
        }
            ChatMonitor.reportFunctionClick(ChatFunction.INPUT, !ban)
            if (ban) {
            return@setOnClickListener
        }
            // A null or any other state leaves the panel untouched.
            when (viewModel.panelState.value) {
                PanelState.SHOWN -> viewModel.updatePanelState(PanelState.HIDED)
                PanelState.HIDED -> viewModel.updatePanelState(PanelState.SHOWN)
                else -> {}
            }
        }
    }

    private fun showBanToast() {
        val bansStatus = viewModel.banStatus.value ?: 0
        val banStatus = ChatFunctionBan
        // Flags are checked in priority order: 8 or 2 give the enter tip, then 4 the message tip,
        // and anything else the text tip.
        val toastRes = when {
        banStatus.hasFlag(bansStatus, 8) || banStatus.hasFlag(
                bansStatus,
                2
            ) -> R.string.scene_module_sp_chat_ban_enter_tip
            banStatus.hasFlag(
                bansStatus,
                4
            ) -> R.string.scene_module_sp_chat_ban_msg_tip
            else -> R.string.scene_module_sp_chat_ban_text_tip
        }
        Logger.info("$TAG showBanToast -currentBansStatus=$bansStatus - toastRes= ${resources.getString(toastRes)}")
        // A status of 0 logs but shows nothing; on the click path this method runs only for
        // non-zero status.
        if (bansStatus != 0) {
            UiConfig.get().toast.show(requireActivity(), resources.getString(toastRes))
        }
    }

    private fun checkBanStatus(): Boolean {
        // A missing value counts as 0, meaning not banned.
        val bansStatus = viewModel.banStatus.value ?: 0
        if (bansStatus != 0) {
            return true
        }
        return false
    }

    /**
     * Time of the last accepted click; rejected clicks do not update it.
     */
    private var lastClickTime = 0L

    private fun clickEnable(): Boolean {
        val curClickTime = System.currentTimeMillis()
        // Example: clicks at 1000 ms and 1300 ms, the second is dropped; a third at 1600 ms passes
        // because it is compared with 1000.
        if (curClickTime - lastClickTime < 500) {
            return false
        }
        lastClickTime = curClickTime
        return true
    }

    private fun handleOVPanelMoveAnim(isShow: Boolean) {
        // The first call after creation is skipped and every call clears the flag, so only later
        // shows and hides on isOVDevice devices move the container.
        if (ImeUtils.isOVDevice() && !firstShowInputPanelForOV) {
            animMovePanel(isShow, softKeyBoardHelper.getKeyBoardHeight())
        }
        firstShowInputPanelForOV = false
    }

    private fun animMovePanel(isShow: Boolean, keyBoardOrBottomAreaHeight: Int) {
        // Upward moves run only when the container already sits near the screen bottom; downward
        // moves always run.
        if (isShow && !this.checkListAlignBottom()) {
            return
        }
        // Example: showing with 900 px stores 900, and any hide stores 0.
        showKeyboardHeight = if (isShow) keyBoardOrBottomAreaHeight else 0
        moveAnim?.cancel()
        // Two 300 ms animations run together on the same view: translationY and height, both on
        // the same curve.
        moveAnim = AnimatorFactory.create {
            together {
                animate {
                    views = listOf(requireView().findViewById<FrameLayout>(R.id.chat_bottom_view))
                    if (isShow) {
                        // Moves from rest up to the keyboard height minus 20dp; the hide branch
                        // reverses the same range.
                        animateTranslationY(
                            floatArrayOf(
                                0f,
                                -keyBoardOrBottomAreaHeight.toFloat() + dip2px(LIST_HEIGHT_MARGIN)
                            )
                        )
                    } else {
                        animateTranslationY(
                            floatArrayOf(
                                -keyBoardOrBottomAreaHeight.toFloat() + dip2px(LIST_HEIGHT_MARGIN),
                                0f
                            )
                        )
                    }
                    duration = 300
                    interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
                }
                animate {
                    views = listOf(requireView().findViewById<FrameLayout>(R.id.chat_bottom_view))
                    if (isShow) {
                        // Shrinks from 220dp to 140dp while lifted, and grows back on hide.
                        animateHeight(
                            floatArrayOf(
                                dip2px(LIST_MAX_HEIGHT),
                                dip2px(LIST_MIN_HEIGHT)
                            )
                        )
                    } else {
                        animateHeight(
                            floatArrayOf(
                                dip2px(LIST_MIN_HEIGHT),
                                dip2px(LIST_MAX_HEIGHT)
                            )
                        )
                    }
                    duration = 300
                    interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
                }
            }
        }
        moveAnim?.start()
        // Hiding also closes the input panel without animation.
        if (!isShow) {
            inputPanel.hide(false, 0)
        }
    }

    private fun animPanelDiff(fromHeight: Int, toHeight: Int) {
        // Equal heights would animate nothing, so no animator is created.
        if (fromHeight == toHeight) {
            return
        }
        diffAnim?.cancel()
        // The closure receives this fragment and both heights to build the animation steps.
        diffAnim = AnimatorFactory.create(AbstractChatFragmentAnimPanelDiffClosure(this@AbstractChatFragment, fromHeight, toHeight))
        diffAnim?.start()
    }

    /**
     * Returns true when the container's bottom edge is less than 100dp above the screen bottom.
     */
    private fun checkListAlignBottom(): Boolean {
        val location = IntArray(2)
        requireView().findViewById<FrameLayout>(R.id.chat_bottom_view)?.getLocationOnScreen(location)
        val top = location[1]
        val height = requireView().findViewById<FrameLayout>(R.id.chat_bottom_view).height
        // Example: top 1500 px and height 420 px give bottom 1920; on a 2000 px screen the 80 px
        // gap is compared with 100dp in pixels.
        val bottom = top + height
        // the list counts as bottom-aligned when less than 100dp remain below it
        if (ScreenUtils.getScreenHeight(requireContext()) - bottom < dip2px(100)) return true
        return false
    }
}
