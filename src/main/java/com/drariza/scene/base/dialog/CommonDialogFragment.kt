/*
 * Hosts a subclass-supplied layout inside a shared dialog frame and animates it in and out.
 * onCreateView inflates the frame and fills its content area from getContentLayoutRes. It then
 * passes the result to initView, builds the animation controller and starts its show animation.
 * Both dismiss methods run the controller's hide animation before the real dismissal, or dismiss
 * at once when there is no controller. onDismissCallback fires once per dismissal and is then
 * cleared.
 */
package com.drariza.scene.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.drariza.scene.base.R
import com.edu.classroom.ui.framework.theme.ThemedContext

/**
 * 自定义通用弹框，可以动态替换弹框内容
 */
abstract class CommonDialogFragment(themedContext: ThemedContext?) : BaseDialogFragment(themedContext) {
    /**
     * Window background, applied in onActivityCreated, so it must be set before then; when null, a
     * transparent drawable is used instead.
     */
    private var bgDrawable: Drawable? = null
    /**
     * Runs after the dialog is actually dismissed, then is set to null so a later dismissal does
     * not call it again.
     */
    var onDismissCallback: (() -> Unit)? = null
    protected lateinit var contentLayout: FrameLayout
    protected lateinit var rootLayout: FrameLayout
    protected lateinit var maskView: View
    /**
     * Null until onCreateView runs, so a dismiss before the view exists skips the animation and
     * dismisses at once.
     */
    protected open var dialogAnimController: DialogAnimBase? = null

    protected abstract fun getContentLayoutRes(): Int
    protected abstract fun initView(view: View)

    private fun dismissCallback() {
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    open protected fun createDialogAnimController(): DialogAnimBase? {
        // Subclasses can override this to return null, which makes both dismiss methods close the
        // dialog without animation.
        return DialogAnimController(contentLayout, maskView)
    }

    override fun dismiss() {
        if (dialogAnimController == null) {
            super.dismiss()
            dismissCallback()
            return
        }
        // isHiding is true only while the hide animation runs, so a repeated dismiss during
        // that animation is dropped instead of starting another hide.
        if (dialogAnimController?.isHiding == true) return
        dialogAnimController?.hide {
            super.dismiss()
            dismissCallback()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (dialogAnimController == null) {
            super.dismissAllowingStateLoss()
            dismissCallback()
            return
        }
        if (dialogAnimController?.isHiding == true) return
        dialogAnimController?.hide {
            super.dismissAllowingStateLoss()
            dismissCallback()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setDimAmount(0F)
        dialog?.window?.setBackgroundDrawable(bgDrawable ?: ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.common_dialog, container, false)
        contentLayout = contentView.findViewById(R.id.content)
        rootLayout = contentView.findViewById(R.id.root)
        maskView = contentView.findViewById(R.id.mask)
        // With contentLayout as root, inflate attaches the layout and returns contentLayout
        // itself, so initView receives the container rather than the inflated child view.
        val subView = inflater.inflate(getContentLayoutRes(), contentLayout)
        initView(subView)
        dialogAnimController = createDialogAnimController()?.apply {
            show()
        }
        return contentView
    }

    fun setBgDrawable(drawable: Drawable) {
        bgDrawable = drawable
    }

}
