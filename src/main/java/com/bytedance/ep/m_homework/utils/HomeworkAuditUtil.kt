/*
 * Shows a blocking notice dialog for a student paper whose audit state needs one, and passes the
 * status to the caller once the user acknowledges it.
 */
package com.bytedance.ep.m_homework.utils

import androidx.fragment.app.FragmentManager
import com.bytedance.ep.basebusiness.fragment.dialog.StandardAlertDialog
import com.bytedance.ep.m_homework.R.string as StringRes
import com.bytedance.ep.m_homework.model.PaperAudit
import com.bytedance.ep.m_homework.model.StudentPaper
import com.bytedance.ep.utils.ContextSupplier

object HomeworkAuditUtil {


    fun checkPaperAudit(fg: FragmentManager, paper: StudentPaper?, callback: (status: Int?) -> Unit) {
        // A null paper, audit or status returns without showing anything or invoking the callback.
        val paperAudit: PaperAudit = paper?.paperAudit ?: return
        var status = paperAudit.status ?: return
        // Only audit states 1 and 2 show the notice dialog
        if (status != 1 && status != 2) {
            return
        }
        val standardAlertDialog = StandardAlertDialog()
        // With cancel off and no negative button, the callback can only run through the positive
        // button.
        standardAlertDialog.isCancelable = false
        standardAlertDialog.setNegativeBtnNotShow()
        standardAlertDialog.setPositiveButton(ContextSupplier.applicationContext.getString(StringRes.homeworkDialogKnown),{
            standardAlertDialog.dismissAllowingStateLoss()
            callback.invoke(paperAudit.status)
        })
        // Without a warning message, the title reuses the button's acknowledgement text.
        standardAlertDialog.setTitle(paperAudit.auditWarnMsg?:ContextSupplier.applicationContext.getString(StringRes.homeworkDialogKnown))
        standardAlertDialog.show(fg,"paperAudit")

    }
}
