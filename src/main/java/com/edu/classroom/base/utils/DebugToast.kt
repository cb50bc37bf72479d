/*
 * Shows a short toast only when the classroom configuration has debugging enabled; otherwise the
 * message is dropped.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.widget.Toast
import com.edu.classroom.base.config.ClassroomConfig

object DebugToast {

    fun showToast(context: Context, message: String) {
        if (ClassroomConfig.requireConfig().appProperty.debugEnabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
