/*
 * Opens a URL through an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets it start from a context
 * that is not an activity.
 */
package com.edu.classroom.base.link

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlOpener {

    fun openUrl(context: Context, url: String, params: Map<String, String>?): Boolean {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(url)
            }
            context.startActivity(browserIntent)
        } catch (ignored: Exception) {
        }

        // The result is true whether or not startActivity succeeded.
        return true
    }
}
