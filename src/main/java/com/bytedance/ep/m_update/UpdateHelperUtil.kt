/*
 * Picks the directory for downloaded update files. It prefers the app-specific external Downloads
 * directory, creating it if needed, and otherwise falls back to the cache directory path. It logs
 * the result.
 */
package com.bytedance.ep.m_update

import android.content.Context
import android.os.Environment
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.ep.analytics.AppLogDebug
import com.bytedance.ep.utils.log.Logger
import java.io.File

object UpdateHelperUtil {

    fun getSavedFileDirPath(context: Context): String {
        var dirPath = ""

        try {
            // takeIf discards a directory that neither exists nor can be created, so the
            // blank-path check below falls back to the cache directory.
            dirPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.takeIf {
                it.exists() || it.mkdir()
            }?.absolutePath ?: ""

            if (dirPath.isBlank()) {
                dirPath = FileUtils.getCacheDirPath(context)
            }
        } catch (e: NullPointerException) {
            AppLogDebug.sendDebugInfo("UpdateHelperUtil", "getSavedFileDirPath error", e)
        }

        Logger.d("UpdateHelperUtil", "dirPath = $dirPath")

        return dirPath
    }

}
