/*
 * Returns Uri.EMPTY for an empty string instead of parsing it.
 */
package com.edu.classroom.base.preload.util

import android.net.Uri
import android.text.TextUtils

fun String.toUri(): Uri {
    return if (TextUtils.isEmpty(this)) Uri.EMPTY else Uri.parse(this)
}
