/*
 * Wraps a StandardAlertDialog as a no-argument function that dismisses it while allowing state
 * loss.
 */
package com.bytedance.ep.m_homework.ui

import com.bytedance.ep.basebusiness.fragment.dialog.StandardAlertDialog

internal class HomeworkActivityShowReportConfirmDialogClosure2(private val dialog: StandardAlertDialog) : () -> Unit {
    override fun invoke() = dialog.dismissAllowingStateLoss()
}
