/*
 * Shows the chat text entry as a bottom-anchored dialog fragment, added through the parent
 * fragment's child fragment manager and closed by dismissing it. The view model is used in three
 * roles: it holds the panel state, keeps the draft text in a live value, and receives submitted
 * text. Once the view exists, initAction wires up the text watcher, the send button and the
 * ban-status observer. Every edit writes the normalized text back and fades the send button in or
 * out. Back, Home, cancel and send set the panel state to HIDED, and onResume dismisses a dialog
 * that is still showing in that state.
 */
package com.drariza.scene.chat.view.chatInput

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.bytedance.common.utility.NetworkUtils
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.ChatLayoutIds
import com.drariza.scene.chat.ChatStrings
import com.drariza.scene.chat.ChatStyleIds
import com.drariza.scene.chat.callback.InputTextListener
import com.drariza.scene.chat.callback.TextSubmitListener
import com.drariza.scene.chat.controller.PanelVisibilityController
import com.drariza.scene.chat.provider.InputTextProvider
import com.drariza.scene.chat.provider.PanelStateHolder
import com.drariza.scene.chat.log.ChatLogger
import com.drariza.scene.chat.viewmodel.ChatViewModel
import com.edu.classroom.im.api.ChatMonitor
import com.edu.classroom.im.ui.half.framework.panel.PanelState

class ChatInputPanel(val viewModel: ChatViewModel) : DialogFragment(), PanelVisibilityController,
    DialogInterface.OnKeyListener, InputTextListener {
    /**
     * Fragment whose child fragment manager hosts this panel; while it is null, show does nothing.
     */
    var parent: Fragment? = null
    /**
     * Set in onViewCreated; reading thisPanelView before then throws
     * UninitializedPropertyAccessException, so the field and button lookups only work after the
     * view is created.
     */
    private lateinit var _thisPanelView: View
    val thisPanelView: View get() = _thisPanelView

    /**
     * All three fields are the same view model seen through different interfaces.
     */
    private val inputPanelState: PanelStateHolder = viewModel
    private val sendContent: InputTextProvider = viewModel
    private val sendMessageAction: TextSubmitListener = viewModel


    fun init() {

    }

    /**
     * This always returns null, so callers get no animation handle even when animate is set.
     */
    override fun show(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        // Resets the fade target to full opacity; the ban-status observer may lower it again once
        // the view exists.
        sendBtnAlpha = 1f
        val manager = getParentManager()
        manager?.let {
            // If a fragment with TAG is already added, the panel counts as shown and no second
            // showNow with the same tag is made.
            val fragment = getParentManager()?.findFragmentByTag(TAG)
            if (fragment != null && fragment.isAdded) {
                return null
            }
            // showNow runs the transaction immediately, so the dialog and view exist when show
            // returns.
            showNow(manager, TAG)
        }
        return null
    }

    override fun hide(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        if (isAdded) {
            dismiss()
        }
        return null
    }

    val isPanelShown: Boolean
        get() {
            // Shown means the dialog object exists and is showing; this is false before the dialog
            // is created.
            val dialog = super.getDialog()
            return dialog != null && dialog.isShowing
        }

    /**
     * A cancel records HIDED so the shared state matches the closing dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        inputPanelState.setPanelState(PanelState.HIDED)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity is null when the fragment is not attached, and the !! then throws; the same
        // activity serves as both the activity and the context argument.
        val parentActivity = activity
        return InputDialog(parentActivity!!, parentActivity, ChatStyleIds.inputDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ChatLayoutIds.halfInputPanel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before initAction, which reads it through the lookup helpers.
        _thisPanelView = view
        initAction()
    }

    /**
     * Fades from 0 to sendBtnAlpha over 200 ms and makes the button visible when the fade starts;
     * an already visible button returns early, so further typing does not restart the fade.
     */
    private fun animShowSendBtn() {
        if (getSendBtn().getVisibility() == View.VISIBLE) {
            return
        }
        // Only one send-button fade runs at a time: each fade cancels the current handle before
        // replacing it.
        anim?.cancel()
        anim = AnimatorFactory.create {
            animate {
                views = listOf(getSendBtn())
                onStartAction = {
                    getSendBtn().setVisibility(View.VISIBLE)
                }
                animateAlpha(floatArrayOf(0f, sendBtnAlpha))
                duration = 200
                interpolator = LinearInterpolator()
            }
        }
        anim?.start()
    }

    /**
     * Handle to the running send-button fade, shared by both fade methods; null until the first
     * fade.
     */
    private var anim: AnimatorBuilder.AnimHandle? = null

    /**
     * Fades from the current sendBtnAlpha to 0 and only at the end sets INVISIBLE, so the button
     * keeps its layout space.
     */
    private fun animHideSendBtn() {
        if (getSendBtn().getVisibility() != View.VISIBLE) {
            return
        }
        anim?.cancel()
        anim = AnimatorFactory.create {
            animate {
                views = listOf(getSendBtn())
                animateAlpha(floatArrayOf(sendBtnAlpha, 0f))
                duration = 200
                interpolator = LinearInterpolator()
            }
            onEnd {
                getSendBtn().setVisibility(View.INVISIBLE)
            }
        }
        anim?.start()
    }

    /**
     * Called by ChatEditText with the current length. With inputLimit 100, a length of 100 gives 0
     * and shows the toast, as does any longer length; 99 does not.
     */
    override fun onInputTextChange(textLength: Int) {
        if (textLength > 0) {
            animShowSendBtn()
        } else {
            animHideSendBtn()
        }
        if (getContentEtContainer().inputLimit - textLength <= 0) {
            val activity = activity
            if (activity != null) {
                // The limit is formatted into the string resource's placeholder.
                UiConfig.get().toast.show(
                    activity, String
                        .format(
                            activity.getString(ChatStrings.charsLengthExceed),
                            getContentEtContainer().inputLimit
                        )
                )
            }
        }
    }

    /**
     * Looked up on each call rather than cached; the cast fails if the contentEt view is not a
     * ChatEditText.
     */
    private fun getContentEtContainer(): ChatEditText {
        return thisPanelView.findViewById<View>(ChatIds.contentEt) as ChatEditText
    }

    private fun getContentEt(): EditText {
        // The inner EditText that the watcher, the focus request and getContent all use.
        return getContentEtContainer().editText
    }

    internal fun getSendBtn(): View {
        return thisPanelView.findViewById(ChatIds.sendBtn)
    }

    /**
     * Target opacity for the send button: 1 when not banned, 0.4 otherwise; fades use it as their
     * visible end point.
     */
    var sendBtnAlpha = 1f

    private fun initAction() {
        // The dialog's key listener routes Back and Home to onKey.
        dialog?.apply {
            setOnKeyListener(this@ChatInputPanel)
        }
        // Restores the saved draft, with null becoming an empty field; the watcher is added after
        // this, so the restore itself is not written back.
        getContentEtContainer().setText(sendContent.inputText.value ?: "")
        getContentEt().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Every edit is written back to the view model as the normalized content, not the
                // raw text. The clearing of a detached field (ChatEditText on detach) is no edit,
                // so the draft stays for the next opening.
                if (!getContentEt().isAttachedToWindow) return
                sendContent.inputText.value = (this@ChatInputPanel.getContent())
                this@ChatInputPanel.updateSendBtnStatus()
            }
        })
        // The window is made focusable again when InputDialog.show clears FLAG_NOT_FOCUSABLE, so
        // the field can take input.
        getContentEt().requestFocus()

        // The container reports lengths to onInputTextChange, which drives the send-button fade
        // and the limit toast.
        getContentEtContainer().setTextChangeListener(this)

        // Three outcomes: when NetworkUtils.j returns false, only a toast appears and the panel
        // stays open; when banned, a toast appears, the state becomes HIDED and a failed send is
        // logged; otherwise the normalized text is submitted, reported and logged, and the state
        // becomes HIDED.
        getSendBtn().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (NetworkUtils.j(this@ChatInputPanel.context)) {
                    if (!this@ChatInputPanel.checkBanStatus()) {
                        sendMessageAction.onTextSubmit(this@ChatInputPanel.getContent())
                        inputPanelState.setPanelState(PanelState.HIDED)
                        ChatMonitor.reportSendMessageClick(this@ChatInputPanel.getContent())
                        ChatLogger.logSend(SceneBaseFragment.appLog, true)
                    } else {
                        UiConfig.get().toast.show(
                            requireActivity(),
                            resources.getString(ChatStrings.bannedMessage)
                        )
                        inputPanelState.setPanelState(PanelState.HIDED)
                        ChatLogger.logSend(SceneBaseFragment.appLog, false)
                    }
                } else {
                    UiConfig.get().toast.show(
                        requireActivity(),
                        resources.getString(ChatStrings.networkUnavailable)
                    )
                }
            }
        })
        // Tied to the view lifecycle. Only a value of exactly 0 gives full opacity; null or any
        // other value dims the button to 0.4. The value is kept in sendBtnAlpha so later fades use
        // it.
        viewModel.banStatus.observe(viewLifecycleOwner, Observer {
            if (it != null && it == 0) {
                sendBtnAlpha = 1f
                getSendBtn().alpha = 1f
            } else {
                sendBtnAlpha = 0.4f
                getSendBtn().alpha = 0.4f
            }
        })
    }

    private fun checkBanStatus(): Boolean {
        // Any non-zero value means banned; null counts as 0.
        return (viewModel.banStatus.value ?: 0) != 0
    }

    /**
     * Drops trailing characters up to ' ' and collapses runs of spaces, newlines and tabs into one space.
     * @return String
     */
    private fun getContent(): String {
        val text = getContentEt().text.toString()
        // Leading whitespace is not trimmed: "  a \n\t b  " becomes "  a \n\t b" here and " a b"
        // after the replace.
        val trimStr = text.trimEnd { it <= ' ' }
        return trimStr.replace("[ \n\t]+".toRegex(), " ")
    }

    private fun updateSendBtnStatus() {
        // isBlank also covers empty text: "   " normalizes to "" and disables the button, while "
        // a" enables it.
        getSendBtn().isEnabled = getContent().isNotEmpty() && !getContent().isBlank()
    }

    override fun onResume() {
        super.onResume()
        // The panel state can be HIDED while the dialog is still showing; resuming then dismisses
        // the dialog, and otherwise refreshes the button for the current text.
        if (inputPanelState.getPanelState().value == PanelState.HIDED && getDialog() != null && getDialog()!!.isShowing()) {
            super.dismiss()
        } else {
            updateSendBtnStatus()
        }
    }

    /**
     * The key action is not checked, so both key-down and key-up match; both keys are consumed and
     * only set HIDED, without dismissing the dialog in this method.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                inputPanelState.setPanelState(PanelState.HIDED)
                true
            }
            else -> false
        }
    }

    private fun getParentManager(): FragmentManager? {
        // null when parent is unset, which makes show a no-op.
        return parent?.childFragmentManager
    }

    class InputDialog(
        activity: FragmentActivity,
        context: Context,
        theme: Int
    ) : Dialog(context, theme) {
        override fun show() {
            val window = window
            window?.apply {
                // The window stays non-focusable through super.show and the system UI change, then
                // the flag is cleared so the field can take input.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // The dialog spans the full width at the height of its content, anchored to the
                // bottom.
                setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
                super.show()
                // On devices from the two manufacturers named here, the bars are left as they are;
                // elsewhere the navigation and status bars are hidden in sticky immersive mode.
                if (!Build.MANUFACTURER.equals("vivo", ignoreCase = true)
                    && !Build.MANUFACTURER.equals("oppo", ignoreCase = true)
                ) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } ?: run {
                super.show()
            }
        }
    }

    companion object {
        /**
         * Tag used both to find an existing panel and to add this one.
         */
        private const val TAG = "HalfInputPanel"
    }
}
