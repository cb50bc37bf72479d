/*
 * Builds its own view tree in onCreateView and passes the content and mask to onViewCreated
 * through the root's tag. onViewCreated makes the animation controller, starts its show animation
 * and then calls onShow. dismiss waits for the hide animation and closes with
 * dismissAllowingStateLoss. Before a controller exists, it closes at once.
 */
package com.bytedance.ep.basebusiness.fragment.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.basebusiness.fragment.dialog.anim.CommonDialogAnimController
import com.bytedance.ep.basebusiness.fragment.dialog.anim.DialogAnimController

/**
 * A dialog drawn over the whole screen: a dimming mask, and on it the subclass's layout in a
 * centred container that [initContentView] fills. Showing and hiding are animated by the
 * subclass's [DialogAnimController]; a tap on the mask closes it when [closeOnTouchOutside].
 */
abstract class ImmersionDialogFragment : DialogFragment() {
    open val closeOnTouchOutside: Boolean = false

    private var animController: DialogAnimController? = null

    abstract fun getLayoutResId(): Int

    abstract fun initContentView(parent: FrameLayout)

    open fun generateDialogAnimController(parent: View, mask: View): DialogAnimController =
        CommonDialogAnimController(parent, mask)

    /** Called once the dialog's views are shown. */
    open fun onShow() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no frame and a translucent theme, the root, mask included, covers the window
        // without a dialog background of its own.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val mask = View(inflater.context)
        mask.setBackgroundColor(Color.parseColor("#80000000"))
        mask.setOnClickListener {
            if (closeOnTouchOutside) {
                dismiss()
            }
        }
        root.addView(mask, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val content = FrameLayout(inflater.context)
        // Clickable, so a tap on the content is consumed there instead of falling through to the
        // mask below and closing the dialog.
        content.isClickable = true
        root.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // attachToRoot is true, so the layout is already a child of content when initContentView
        // receives it.
        inflater.inflate(getLayoutResId(), content, true)
        initContentView(content)
        // This pair is the only link to onViewCreated, which casts the tag back to Pair<View,
        // View>. Setting another tag on the root breaks that cast.
        root.tag = content to mask
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (content, mask) = view.tag as Pair<View, View>
        animController = generateDialogAnimController(content, mask).also { it.startShow() }
        onShow()
    }

    /** Hides with the animation, then closes. */
    override fun dismiss() {
        // No controller means onViewCreated has not run yet, so the dialog closes at once without
        // a hide animation.
        val controller = animController ?: return super.dismissAllowingStateLoss()
        // The close is skipped if the fragment is no longer added by the time the hide animation
        // ends.
        controller.startHide { if (isAdded) super.dismissAllowingStateLoss() }
    }
}
