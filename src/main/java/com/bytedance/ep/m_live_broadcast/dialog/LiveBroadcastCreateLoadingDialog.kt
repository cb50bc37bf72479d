/*
 * Shows a loading dialog whose title is kept in the fragment arguments, so the title survives the
 * fragment being recreated. setTitle writes the title there and also to the view when one exists,
 * and initContentView reads it back from the arguments. The loading animation is switched on in
 * onViewCreated and off in onDestroyView. The dialog fades in and out through an alpha animation
 * controller.
 */
package com.bytedance.ep.m_live_broadcast.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ep.basebusiness.fragment.dialog.ImmersionDialogFragment
import com.bytedance.ep.basebusiness.fragment.dialog.anim.AlphaDialogAnimController
import com.bytedance.ep.basebusiness.fragment.dialog.anim.DialogAnimController
import com.bytedance.ep.m_live_broadcast.R
import com.bytedance.ep.uikit.widget.DialogLoadingView

class LiveBroadcastCreateLoadingDialog : ImmersionDialogFragment() {

    companion object {
        private const val TITLE = "title"
    }

    private val layoutResId: Int = R.layout.live_broadcast_create_loading_dialog

    /**
     * Null when no arguments exist or no title was stored.
     */
    private val title: String?
        get() = arguments?.getString(TITLE)

    fun setTitle(title: String?) {
        // Create the arguments bundle if needed before storing the title
        arguments = arguments ?: Bundle()
        arguments?.putString(TITLE, title)
        // Does nothing before the view exists; the title stays in the arguments for
        // initContentView to apply.
        view?.findViewById<DialogLoadingView>(R.id.loading_view)?.setTitle(title)
    }

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun initContentView(parent: FrameLayout) {
        parent.findViewById<DialogLoadingView>(R.id.loading_view).setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<DialogLoadingView>(R.id.loading_view).setLoading(true)
    }

    override fun generateDialogAnimController(parent: View, mask: View): DialogAnimController {
        return AlphaDialogAnimController(parent, mask)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<DialogLoadingView>(R.id.loading_view).setLoading(false)
    }
}
