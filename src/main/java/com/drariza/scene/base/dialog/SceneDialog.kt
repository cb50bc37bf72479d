/*
 * Builds a confirmation dialog with an optional title, an optional description and either two
 * side-by-side buttons or one button. A Builder collects the texts, colour resources and click
 * callbacks, and build passes it to the private constructor, which copies each value into
 * read-only fields and hands the dismiss, shown and hidden callbacks to the base class. initView
 * then binds the scene_dialog layout, hides an empty title or description, and shows only the
 * button set for the chosen type. A button without a callback dismisses the dialog with state loss
 * allowed, while a button with a callback leaves closing to that callback.
 */
package com.drariza.scene.base.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import com.drariza.scene.base.R
import com.drariza.scene.base.click.setUnShakeOnClickListener
import com.drariza.scene.base.utils.ColorUtils
import com.edu.classroom.ui.framework.theme.ThemedContext

open class SceneDialog private constructor(builder: Builder) : CommonDialogFragment(builder.host) {

    /**
     * Lint restricts ints marked with this annotation to 2 or 1.
     */
    @IntDef(TYPE_TWO_BTN_DIALOG, TYPE_SINGLE_BTN_DIALOG)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CommonDialogType

    companion object {
        /**
         * 包含2个按钮的弹窗
         */
        const val TYPE_TWO_BTN_DIALOG = 2
        /**
         * 只有一个按钮的弹窗
         */
        const val TYPE_SINGLE_BTN_DIALOG = 1
    }

    /**
     * Overwritten in init from the builder, which defaults to the two-button type.
     */
    @CommonDialogType
    private var dialogType = TYPE_TWO_BTN_DIALOG

    private val title: String = builder.title
    private val description: CharSequence = builder.description
    private val leftBtnText: String = builder.leftBtnText
    @ColorRes
    private val leftBtnTextColor = builder.leftBtnTextColor
    private val leftBtnCallback = builder.leftBtnCallback
    private val rightBtnText: String = builder.rightBtnText
    @ColorRes
    private val rightBtnTextColor = builder.rightBtnTextColor
    private val rightBtnCallback = builder.rightBtnCallback
    private val singleBtnText: String = builder.singleBtnText
    @ColorRes
    private val singleBtnTextColor = builder.singleBtnTextColor
    private val singleBtnCallback = builder.singleBtnCallback

    private var titleTv: TextView? = null
    /**
     * Public so callers can restyle the description after initView; it stays null until then.
     */
    var descriptionTv: TextView? = null
    private var leftBtn: TextView? = null
    private var rightBtn: TextView? = null
    private var btnVerticalDivideLine: View? = null
    private var okBtn: TextView? = null

    init {
        dialogType = builder.dialogType
        onDismissCallback = builder.onDismissCallback
        onDialogShown = builder.onShownCallback
        onDialogHidden = builder.onHiddenCallback
    }

    /**
     * Returning null means no animation controller is used for this dialog.
     */
    override fun createDialogAnimController(): DialogAnimBase? {
        return null
    }

    override fun getContentLayoutRes() = R.layout.scene_dialog

    override fun initView(content: View) {
        titleTv = content.findViewById<TextView>(R.id.titleTv).also {
            it.text = title
        }
        descriptionTv = content.findViewById<TextView>(R.id.descriptionTv).also {
            it.text = description
        }
        // With no title, the title view is removed and the description is centred vertically in
        // its place.
        if (title.isEmpty()) {
            titleTv?.visibility = View.GONE
            descriptionTv?.gravity = Gravity.CENTER_VERTICAL
        }
        if (description.isEmpty()) {
            descriptionTv?.visibility = View.GONE
        }
        leftBtn = content.findViewById(R.id.leftBtn)
        rightBtn = content.findViewById(R.id.rightBtn)
        btnVerticalDivideLine = content.findViewById(R.id.btnVerticalDivideLine)
        okBtn = content.findViewById(R.id.okBtn)
        // Any type other than the two-button value falls into the single-button layout.
        if (dialogType == TYPE_TWO_BTN_DIALOG) {
            leftBtn?.run {
                setTextColor(ColorUtils.getColor(context, leftBtnTextColor))
                text = leftBtnText
                setUnShakeOnClickListener {
                    // Without a callback the click dismisses; with one, the dialog stays open
                    // unless the callback closes it.
                    if (leftBtnCallback == null) {
                        dismissAllowingStateLoss()
                    } else {
                        leftBtnCallback.invoke()
                    }
                }
                visibility = View.VISIBLE
            }
            rightBtn?.run {
                text = rightBtnText
                setTextColor(ColorUtils.getColor(context, rightBtnTextColor))
                setUnShakeOnClickListener {
                    if (rightBtnCallback == null) {
                        dismissAllowingStateLoss()
                    } else {
                        rightBtnCallback.invoke()
                    }
                }
                visibility = View.VISIBLE
            }
            okBtn?.visibility = View.GONE
            btnVerticalDivideLine?.visibility = View.VISIBLE
        } else {
            okBtn?.run {
                text = singleBtnText
                setTextColor(ColorUtils.getColor(context, singleBtnTextColor))
                setUnShakeOnClickListener {
                    if (singleBtnCallback == null) {
                        dismissAllowingStateLoss()
                    } else {
                        singleBtnCallback.invoke()
                    }
                }
                visibility = View.VISIBLE
            }
            leftBtn?.visibility = View.GONE
            rightBtn?.visibility = View.GONE
            btnVerticalDivideLine?.visibility = View.GONE
        }
    }

    /**
     * Returns false when no Dialog exists yet or it has already been released.
     */
    fun isShowing(): Boolean = dialog?.isShowing ?: false

    /**
     * Each value has a private setter, so it changes only through the methods below.
     */
    class Builder(context: Context, val host: ThemedContext?) {
        var title: String = ""
            private set
        var description: CharSequence = ""
            private set
        var dialogType = TYPE_TWO_BTN_DIALOG
            private set
        var leftBtnText: String = ""
            private set
        /**
         * Defaults apply until a colour setter runs: accentColor for the left button, textColor
         * for the right and single buttons.
         */
        var leftBtnTextColor = R.color.accentColor
            private set
        var leftBtnCallback: (() -> Unit)? = null
            private set
        var rightBtnText: String = ""
            private set
        var rightBtnTextColor = R.color.textColor
            private set
        var rightBtnCallback: (() -> Unit)? = null
            private set
        var singleBtnText: String = ""
            private set
        var singleBtnTextColor = R.color.textColor
            private set
        var singleBtnCallback: (() -> Unit)? = null
            private set
        var onDismissCallback: (() -> Unit)? = null
            private set
        var onShownCallback: (() -> Unit)? = null
            private set
        var onHiddenCallback: (() -> Unit)? = null
            private set

        /**
         * Also switches the type to two buttons; a null callback makes that button dismiss the
         * dialog.
         */
        fun setTwoButtons(
            leftBtnText: String,
            leftBtnCallback: (() -> Unit)?,
            rightBtnText: String,
            rightBtnCallback: (() -> Unit)?
        ) {
            this.leftBtnText = leftBtnText
            this.leftBtnCallback = leftBtnCallback
            this.rightBtnText = rightBtnText
            this.rightBtnCallback = rightBtnCallback
            dialogType = TYPE_TWO_BTN_DIALOG
        }

        /**
         * Switches the type to single; texts set earlier by setTwoButtons are kept but not shown.
         * If both setters are used, the one called last decides the type.
         */
        fun setSingleButton(
            singleBtnText: String,
            singleBtnCallback: (() -> Unit)?
        ) {
            this.singleBtnText = singleBtnText
            this.singleBtnCallback = singleBtnCallback
            dialogType = TYPE_SINGLE_BTN_DIALOG
        }

        fun setOnShownAndHiddenCallbacks(onShown: (() -> Unit)?, onHidden: (() -> Unit)?) {
            this.onShownCallback = onShown
            this.onHiddenCallback = onHidden
        }

        fun setTitle(title: String) {
            this.title = title
        }

        fun setDescription(description: CharSequence) {
            this.description = description
        }

        fun setLeftBtnTextColor(@ColorRes color: Int) {
            this.leftBtnTextColor = color
        }

        fun setRightBtnTextColor(@ColorRes color: Int) {
            this.rightBtnTextColor = color
        }

        fun setSingleBtnTextColor(@ColorRes color: Int) {
            this.singleBtnTextColor = color
        }

        /**
         * Each call builds a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        fun build() = SceneDialog(this)
    }
}
