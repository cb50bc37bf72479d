/*
 * Frees disk space after network fetch failures. onError reacts only to NetFetcherException, and
 * only while courseware settings are enabled. Both handled error codes lead to cleanDiskSpace.
 * That method first removes the keynote_cache and courseware_pb directories under the base
 * directory. It then passes each entry of the keynote directory to deleteFiles, with the second
 * argument false only for entries named images or courseware_pb. Each cleaning step catches
 * Throwable, so failures there are logged and never reach the caller.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.Manifest
import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.FileUtils2
import com.edu.classroom.base.utils.deleteFiles
import com.edu.classroom.courseware.api.imagepipeline.common.DiskSpaceUtil
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.io.File

/**
 * Disk缓存清理
 */
object DiskSpaceClearHandler {

    @Volatile
    private var isCleaning: Boolean = false

    /**
     * 清理新版本缓存，仅保留images和courseware_pb
     */
    private fun clearNewVersionCache() {
        try {
            val baseDir = FileUtils2.getDir(ClassroomConfig.requireConfig().context, true)
            val keyNoteDir = File(baseDir, "/keynote/")
            if (keyNoteDir.exists() && keyNoteDir.isDirectory) {
                // listFiles returns null if the directory cannot be read, and the ?. then skips
                // the loop.
                val coursewareFiles = keyNoteDir.listFiles()
                coursewareFiles?.forEach {coursewareFile: File ->
                    if (coursewareFile.exists()) {
                        val subPath = coursewareFile.absolutePath
                        // Takes the text after the last '/', so ".../keynote/images" yields
                        // "images".
                        val fileName = subPath.substring(coursewareFile.absolutePath.lastIndexOf('/') + 1)
                        val containsImageDir = "images" == fileName || "courseware_pb" == fileName
                        CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler clearNewVersionCache coursewareFile.absolutePath = " + coursewareFile.absolutePath)
                        deleteFiles(coursewareFile.absolutePath, !containsImageDir)
                    }
                }
            }
        }catch (e: Throwable) {
            e.printStackTrace()
            CoursewareLogger.INSTANCE.e("DiskSpaceClearHandler clearNewVersionCache clear", e)
        }
    }

    /**
     * 清理无效缓存：keynote_cache 和 courseware_pb 目录
     */
    private fun clearInvalidCache() {
        try {
            val baseDir = FileUtils2.getDir(ClassroomConfig.requireConfig().context, true)
            val keynoteQuizDir = File(baseDir, "/keynote_cache/")
            if (keynoteQuizDir.exists() && keynoteQuizDir.isDirectory) {
                CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler clearInvalidCache keynoteQuizDir.absolutePath = " + keynoteQuizDir.absolutePath)
                deleteFiles(keynoteQuizDir.absolutePath, true)

            }

            // This courseware_pb sits directly under the base directory and is removed whole,
            // unlike the entry of the same name inside keynote.
            val coursewarePbDir = File(FileUtils2.getDir(ClassroomConfig.requireConfig().context, true), "/courseware_pb/")
            if (coursewarePbDir.exists() && coursewarePbDir.isDirectory) {
                CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler clearInvalidCache coursewarePbDir.absolutePath = " + coursewarePbDir.absolutePath)
                deleteFiles(coursewarePbDir.absolutePath, true)
            }
        }catch (e: Throwable) {
            e.printStackTrace()
            CoursewareLogger.INSTANCE.e("DiskSpaceClearHandler clearInvalidCache error", e)
        }
    }

    private fun cleanDiskSpace() {
        // Comparing this value with the after-clean one shows how much space cleaning freed.
        CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler beforeClean availableSpaceBytes = ${getAvailableSpaceBytes()}")
        clearInvalidCache()
        clearNewVersionCache()
        CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler afterClean availableSpaceBytes = ${getAvailableSpaceBytes()}")
    }

    /**
     * Returns -1 when resolving the directory or querying space throws, so -1 in the logs means
     * the measurement failed.
     */
    private fun getAvailableSpaceBytes(): Long {
        try {
            val baseDir = FileUtils2.getDir(ClassroomConfig.requireConfig().context, true)
            return DiskSpaceUtil.INSTANCE.getAvailableSpace(baseDir.absolutePath)
        }catch (t: Throwable) {}
        return -1
    }

    fun onError(context: ProducerContext, e: Throwable?) {
        // Any other exception type, and null, returns without cleaning.
        if (e !is NetFetcherException) {
            return
        }
        // With courseware settings disabled, no cleaning happens for any error.
        if (!ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isEnabled) {
            return
        }
        // Codes other than the two below fall through and do nothing.
        when(e.errorCode) {
            // insufficient space
            10003 -> {
                CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler error_insufficient_space isCleaning = $isCleaning")
                cleanDiskSpace()
            }
            // save path could not be created
            10020 -> {
                // Logs write-permission state and free space with this event; cleaning then runs
                // the same way as for the other code.
                CoursewareLogger.INSTANCE.i("DiskSpaceClearHandler error_save_path_create_failed",
                    Bundle().apply {
                        putString("isCleaning", isCleaning.toString())
                        putString("hasWritePermission", PermissionManager.getInstance().hasPermission(ClassroomConfig.requireConfig().context, Manifest.permission.WRITE_EXTERNAL_STORAGE).toString())
                        putString("availableSpaceBytes", getAvailableSpaceBytes().toString())
                    }
                )
                cleanDiskSpace()
            }
        }
    }
}
