/*
 * A FrameLayout that inflates a layout holding an EditText and a TextView overlaid in its
 * top-right corner. After each text change it reports the character count to a listener, if one is
 * set, and moves the TextView's top margin. The TextView goes on the last text line, or one line
 * below when that line leaves too little room. Styled attributes read in init set the text size,
 * the length limit and the colors through property setters that push each value to the child
 * views.
 */
package com.drariza.scene.chat.view.chatInput

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.drariza.scene.chat.ChatColors
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.ChatLayoutIds
import com.drariza.scene.chat.ChatStrings
import com.drariza.scene.chat.FsmManager
import com.drariza.scene.chat.callback.InputTextListener

class ChatEditText(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The setter applies the same size to both child views.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            editText.textSize = value
            textView.textSize = value
        }

    var inputLimit: Int = 0
        set(value) {
            field = value
            updateInputCount()
            // Also reports the current count, which reaches the listener only if
            // setTextChangeListener was already called.
            replaceFilter(editText, InputFilter.LengthFilter(value))
        }

    var editTextColor: Int = ChatColors.chatEditTextColor
        set(value) {
            field = value
            editText.setTextColor(value)
        }

    var hintTextColor: Int = ChatColors.chatHintTextColor
        set(value) {
            field = value
            textView.setTextColor(value)
        }

    val editText: EditText by lazy { findViewById(ChatIds.editText) }
    val textView: TextView by lazy { findViewById(ChatIds.textView) }
    private var textChangeListener: InputTextListener? = null

    init {
        inflateLayout()

        editText.apply {
            hint = context.getString(ChatStrings.chatInputHint)
            // Keeps the IME from opening a fullscreen extract editor, so typing stays in this
            // inline view.
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        }

        editText.doAfterTextChanged {
            refreshLayout()
        }

        // Each margin equals editText's padding plus its own margin on that side, so the TextView
        // lines up with the text area; updateTextViewPosition later rewrites only topMargin.
        textView.layoutParams = FrameLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            setMargins(
                editText.paddingLeft +
                        ((editText.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
                editText.paddingTop +
                        ((editText.layoutParams as? MarginLayoutParams)?.topMargin ?: 0),
                editText.paddingRight +
                        ((editText.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0),
                editText.paddingBottom +
                        ((editText.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
            )

            gravity = Gravity.TOP or Gravity.RIGHT
        }

        updateInputCount()

        // When an attribute is absent the defaults are size 14, limit 20, black text and a red
        // TextView, each applied through the setters above.
        context.obtainStyledAttributes(attrs, FsmManager.chatEditTextAttrs).run {
            textSize = getFloat(
                FsmManager.chatEditTextTextSize,
                14f
            )
            inputLimit = getInt(FsmManager.chatEditTextInputLimit, 20)
            editTextColor = getColor(
                FsmManager.chatEditTextEditTextColor,
                Color.BLACK
            )
            hintTextColor = getColor(
                FsmManager.chatEditTextHintTextColor,
                Color.RED
            )
        }
    }

    /**
     * Drops any existing filter of the same class as the new one and then appends the new one, so
     * repeated inputLimit changes leave a single LengthFilter; a null filters array counts as
     * empty.
     */
    private fun replaceFilter(text: EditText, filter: InputFilter) {
        val originFilters = editText.filters ?: arrayOf()
        val newFilters = originFilters
            .filterNot { it::class.java == filter::class.java }
            .toMutableList().apply {
                add(filter)
            }
        editText.filters = newFilters.toTypedArray()
    }

    /**
     * Example: topMargin 4, paddingTop 8, lineHeight 20 and lineIndex 2 give 4 + 8 + 40 = 52.
     */
    private fun calculateTopMargin(text: EditText, lineIndex: Int): Int {
        return ((text.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                text.paddingTop +
                lineIndex * text.lineHeight
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(ChatLayoutIds.chatEditText, this, true)
    }

    private fun refreshLayout() {
        updateInputCount()
        updateTextViewPosition()
    }

    private fun updateInputCount() {
        textChangeListener?.onInputTextChange(editText.text?.length ?: 0)
    }

    private fun updateTextViewPosition() {
        // An empty layout with lineCount 0 still maps to line index 0.
        val maxLine = (editText.lineCount - 1).coerceAtLeast(0)
        val editWidth = editText.measuredWidth
        val lastLineWidth: Float = (editText.layout?.getLineMax(maxLine) ?: 0f) +
                editText.paddingLeft +
                textView.paddingRight
        // Example: editWidth 300 and lastLineWidth 200 leave 100 of room; tvWidth 60 plus
        // rightMargin 10 needs 70, so the TextView stays on the last line; with lastLineWidth 250
        // it drops one line.
        val tvWidth: Int = textView.width + textView.paddingLeft + textView.paddingRight +
                ((textView.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)

        // 如果最后一行放得下 text 则放到最后一行展示，反之则顶起一行
        val countVerticalHint = editWidth - lastLineWidth < tvWidth +
                ((textView.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0)

        (textView.layoutParams as MarginLayoutParams).topMargin =
            calculateTopMargin(editText, if (countVerticalHint) maxLine + 1 else maxLine)
        // Reassigning the same params object makes the view request a new layout, which applies
        // the changed topMargin.
        textView.layoutParams = textView.layoutParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the text fires doAfterTextChanged, so the listener receives a count of 0.
        editText.setText("")
    }

    fun setText(content: String) {
        // Posted to run after pending UI work; the cursor is then placed at the end of the new
        // text.
        editText.post {
            editText.setText(content)
            editText.setSelection(content.length)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setTextChangeListener(listener: InputTextListener) {
        textChangeListener = listener
    }
}
