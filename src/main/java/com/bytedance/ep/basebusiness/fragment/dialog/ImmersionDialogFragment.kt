package com.bytedance.ep.basebusiness.fragment.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.ep.basebusiness.fragment.dialog.anim.DialogAnimController

/**
 * A dialog over the whole screen: a dimming mask, and above it the subclass's layout
 * (getLayoutResId) inflated into a FrameLayout that initContentView binds. The subclass's
 * DialogAnimController, when it gives one, shows the dialog and hides it before it is dismissed.
 */
abstract class ImmersionDialogFragment : DialogFragment() {
    /** Whether a tap on the mask dismisses the dialog. */
    open val closeOnTouchOutside: Boolean = false

    private var animController: DialogAnimController? = null

    abstract fun getLayoutResId(): Int

    abstract fun initContentView(parent: FrameLayout)

    open fun generateDialogAnimController(parent: View, mask: View): DialogAnimController? = null

    /** Called each time the dialog comes on screen. */
    open fun onShow() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val mask = View(inflater.context).apply { setBackgroundColor(Color.parseColor("#99000000")) }
        root.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val parent = FrameLayout(inflater.context)
        inflater.inflate(getLayoutResId(), parent, true)
        root.addView(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parent.setOnClickListener {
            if (closeOnTouchOutside) dismiss()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view as ViewGroup
        val parent = root.getChildAt(1) as FrameLayout
        initContentView(parent)
        animController = generateDialogAnimController(parent, root.getChildAt(0))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        animController?.startShow()
        onShow()
    }

    override fun dismiss() {
        animController?.startHide { super.dismissAllowingStateLoss() } ?: super.dismiss()
    }
}
