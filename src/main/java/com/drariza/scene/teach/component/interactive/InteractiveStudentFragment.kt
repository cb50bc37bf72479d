/*
 * Student-side interactive component whose only wired behaviour is a feedback entry icon that logs
 * the click and opens the feedback dialog.
 */
package com.drariza.scene.teach.component.interactive

import android.widget.ImageView
import com.drariza.scene.base.extension.showDialogIfAttached
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.component.feedback.FeedbackFragment
import com.drariza.scene.teach.log.FeedbackLog

class InteractiveStudentFragment : SceneComponentFragment(LayoutRes2.INTERACTIVE_STUDENT) {

    private val viewModel by lazy { createViewModel(InteractiveViewModel::class.java) }

    override fun lateInitView() {
        // view!! requires that this runs after the view is created, and ?. skips the listener if
        // the layout has no FEEDBACK_ENTRY view.
        view!!.findViewById<ImageView>(ComponentIds2.FEEDBACK_ENTRY)?.setOnClickListener {
            FeedbackLog.logFeedbackClick(SceneBaseFragment.appLog)
            showFeedbackPanel()
        }
    }

    private fun showFeedbackPanel() {
        // The dialog receives this component's dependencyProvider and is shown under the
        // "feedback" tag.
        showDialogIfAttached(this, FeedbackFragment(dependencyProvider), "feedback")
    }
}
