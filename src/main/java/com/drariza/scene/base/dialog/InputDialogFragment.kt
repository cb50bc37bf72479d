/*
 * Shows a bottom-anchored text-entry dialog with a live character counter and a send button. It
 * reports each edit, each selection move and the final trimmed text to an OnInputListener. The
 * initial text and selection are stored by setEditTextContent and pushed into the field by
 * initEditText, which runs after inflation, after show and whenever new content is set, so the
 * stored values apply whichever of these comes first. Input passes through a length cap of
 * maxWordCount and a filter that trims leading spaces and newlines while the field is empty.
 * Dismissing hides the soft keyboard before closing.
 */
package com.drariza.scene.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.common.utility.Logger
import com.drariza.scene.base.R
import com.drariza.scene.base.fragment.SceneDialogFragment
import com.drariza.scene.base.widget.SelectionEditText
import kotlin.math.max
import kotlin.math.min

class InputDialogFragment : SceneDialogFragment() {

    companion object {
        private const val TAG = "InputDialogFragment"
    }

    /**
     * onTextChanged2 receives the whole current text on every edit, not just the changed part;
     * onSend receives the trimmed, whitespace-collapsed text just before the dialog dismisses.
     */
    interface OnInputListener {
        fun onSend(content: String)
        fun onTextChanged2(content: String)
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }


    private var inputEt: SelectionEditText? = null
    private var sendTv: TextView? = null

    /**
     * Copied into the field only in onCreateView, so changing it after inflation does not reach
     * the field.
     */
    var inputHint: String = "课堂发言要文明呦"

    /**
     * 最多支持多少输入字数
     */
    var maxWordCount = 40

    /**
     * Set by setEditTextContent; null is treated as empty text.
     */
    private var initContent: String? = null
    /**
     * A selection bound of -1 means the end of the text; getEditSelectionPosition clamps other
     * values into range.
     */
    private var initSelectionStart = -1
    private var initSelectionEnd = -1
    /**
     * 监听函数
     */
    var onInputListener: OnInputListener? = null

    /**
     * Writes "length/max" into the counter, e.g. "12/40"; once the length reaches the cap, the
     * digits of the length (the "40" in "40/40") are tinted with backgroundColor.
     */
    private fun calculateTextLeft(str: String?) {
        // Does nothing when no layout has been inflated yet; during onCreateView the counter is
        // found through the input field's root.
        val textCountView = (view ?: inputEt?.rootView)?.findViewById<TextView>(R.id.tv_text_count)
        if (textCountView != null) {
            val length = str?.length ?: 0
            val leftStr = "$length/$maxWordCount"
            val style = SpannableStringBuilder(leftStr)
            if (length >= maxWordCount && requireContext() != null) {
                style.setSpan(
                    ForegroundColorSpan(
                        textCountView.resources.getColor(
                            R.color.backgroundColor
                        )
                    ), 0, length.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val textLeft = textCountView.findViewById<TextView>(R.id.tv_text_count)
            textLeft.text = style
        }
    }

    /**
     * Resets the field to the stored content and clamps position to 0..content.length, with -1
     * meaning the end: for "hello", -1 gives 5, 9 gives 5 and -3 gives 0.
     */
    private fun getEditSelectionPosition(
        position: Int
    ): Int {
        val content = initContent ?: ""
        inputEt?.apply {
            setText(content)
        }
        return max(
            0, min(
                content.length,
                if (position == -1) content.length else position
            )
        )

    }

    /**
     * Text is set and the counter redrawn before the selection is placed, so the clamped positions
     * are measured against the text that is now in the field.
     */
    private fun initEditText() {
        val content = initContent ?: ""
        inputEt?.apply {
            setText(content)
        }
        calculateTextLeft(content)
        val startPos = getEditSelectionPosition(initSelectionStart)
        val endPos = getEditSelectionPosition(initSelectionEnd)
        setInputSelection(startPos, endPos)
    }

    /**
     * 设置 Edittext 的选中范围
     */
    private fun setInputSelection(start: Int, end: Int) {
        // Any exception from setSelection is ignored, which leaves the cursor where setText put
        // it.
        try {
            inputEt?.apply {
                setSelection(start, end)
            }
        } catch (t: Exception) {
        }
    }


    /**
     * The keyboard is hidden using the field's window token before super.dismiss; a throwable from
     * either step is logged at debug level rather than rethrown.
     */
    override fun dismiss() {
        // 先收起键盘再关闭
        try {
            inputEt?.apply {
                val inputMethodService =
                    this@InputDialogFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager
                inputMethodService.hideSoftInputFromWindow(windowToken, 0)
            }
            super.dismiss()
        } catch (t: Throwable) {
            Logger.d(TAG, "dismiss error", t)
        }
    }

    /**
     * 底部输入弹窗
     */
    class BottomInputDialog(
        activity: FragmentActivity, context: Context,
        themeResId: Int
    ) :
        Dialog(context, themeResId) {
        /**
         * The window is made non-focusable, sized full width, placed at the bottom and shown, and
         * then it is made focusable again; without a window it falls back to a plain show.
         */
        override fun show() {
            window?.let {
                //设置无输入焦点
                it.addFlags(FLAG_NOT_FOCUSABLE)
                //设置宽度全屏
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //设置位于底部
                it.setGravity(Gravity.BOTTOM)

                super.show()
                //隐藏导航栏和状态栏
                if (!Build.MANUFACTURER.startsWith("vivo", true)
                    && !Build.MANUFACTURER.startsWith("oppo", true)
                ) {
                    it.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                }

                //再设置可获取焦点
                it.clearFlags(FLAG_NOT_FOCUSABLE)
            } ?: super.show()
        }
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        return BottomInputDialog(activity, activity, R.style.InputDialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.input_dialog, container, false)
        inputEt = view.findViewById(R.id.inputEt)
        sendTv = view.findViewById(R.id.sendTv)
        // Collapses runs of spaces, newlines and tabs into one space after trimming the ends, e.g.
        // "  hi \n\n there " becomes "hi there".
        sendTv!!.setOnClickListener {
            val value = inputEt!!.text.toString()
            val trimmed =
                value.trim { it <= ' ' }
                    // collapse space & newline into single space
                    .replace("[ \n\t]+".toRegex(), " ")

            sendTv!!.text = trimmed
            onInputListener?.onSend(trimmed)
            dismiss()
        }
        inputEt?.hint = inputHint

        inputEt?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int,
                    count: Int
                ) {
                    onInputListener?.onTextChanged2(s?.toString() ?: "")
                    calculateTextLeft(s?.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // Android applies filters in array order, so the length cap runs before the
            // leading-whitespace trim.
            val filters = mutableListOf<InputFilter>()
            filters.add(InputFilter.LengthFilter(maxWordCount))
            filters.add(SpaceToNewlineFilter)
            this.filters = filters.toTypedArray()
        }
        inputEt?.apply {
            setOnSelectionChangeListener(object : SelectionEditText.OnSelectionChangeListener {
                override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                    onInputListener?.onSelectionChanged(selStart, selEnd)
                }
            })
        }


        initEditText()
        return view

    }

    /**
     * Safe to call before the view exists: the values are stored, and initEditText does nothing
     * until inputEt and the counter are found.
     */
    fun setEditTextContent(content: String?, initSelectionStart: Int = -1,
                           initSelectionEnd: Int = -1) {
        this.initSelectionStart = initSelectionStart
        this.initSelectionEnd = initSelectionEnd
        this.initContent = content
        initEditText()
    }


    /**
     * 输入框为空时，去掉输入内容两端的空格和换行
     */
    private object SpaceToNewlineFilter : InputFilter {
        /**
         * Trims spaces and newlines only when the field is empty, e.g. " hi\n" typed into an empty
         * field becomes "hi"; tabs are kept, and text typed into a non-empty field passes through
         * unchanged.
         */
        override fun filter(
            source: CharSequence?,
            startt: Int,
            endd: Int,
            dest: Spanned?,
            destStart: Int,
            destEnd: Int
        ): CharSequence? {
            if (dest == null || dest.isEmpty()) {
                return source?.trim(' ', '\n') ?: ""
            }
            return source ?: ""
        }
    }

    /**
     * Calls showNow only when no added fragment already holds this tag; because showNow commits at
     * once, onCreateView has already run before initEditText and the focus request.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragment = manager.findFragmentByTag(tag)
            if (fragment == null || !fragment.isAdded) {
                showNow(manager, tag)
            }
            initEditText()


            inputEt?.isFocusable = true
            inputEt?.isFocusableInTouchMode = true
            inputEt?.requestFocus()
        } catch (t: Throwable) {
            Logger.d(TAG, "show error", t)
        }
    }
}
