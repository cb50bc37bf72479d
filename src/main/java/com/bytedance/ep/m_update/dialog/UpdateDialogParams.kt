/*
 * Holds the texts, icon and click callbacks that UpdateDialog reads once when it is built; the
 * cancel, dismiss and cancelability members have private setters, so they keep their defaults of
 * null and false.
 */
package com.bytedance.ep.m_update.dialog

import android.content.DialogInterface
import androidx.annotation.DrawableRes

class UpdateDialogParams {

    @DrawableRes
    var iconRes: Int = 0

    var title: String = ""

    var content: String = ""

    var negativeText: String = ""

    var negativeListener: DialogInterface.OnClickListener? = null

    var positiveText: String = ""

    var positiveListener: DialogInterface.OnClickListener? = null

    var cancelListener: DialogInterface.OnCancelListener? = null
        private set

    var dismissListener: DialogInterface.OnDismissListener? = null
        private set

    var isCancelable = false
        private set

    var isCanceledOnTouchOutside = false
        private set
}
