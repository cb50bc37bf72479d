/*
 * Starts an ALog upload for a time window and scene, and allows only one at a time through the
 * isUpdating flag. The upload call receives the log directory, the window converted from
 * milliseconds to seconds, and two callbacks. One callback flushes and shards pending ALog data to
 * file. The other logs the outcome and clears the flag. If the config or directory is missing, a
 * warning is logged and the flag stays unset.
 */
package com.edu.classroom.base.log

import com.bytedance.apm.p.d
import com.bytedance.apm.p.e
import com.ss.android.agilelogger.ALog
import org.json.JSONObject

object ALogUploader {

    /**
     * True from the moment an upload call is made until its result callback runs; it blocks any
     * overlapping request.
     */
    private var isUpdating = false

    fun uploadALog(startTime: Long, endTime: Long, scene: String) {
        if (isUpdating) {
            ClassroomLogger.INSTANCE.e("ALogUtils#uploadALogInternal, stop upload because isUpdating")
            return
        }

        // Continues only when sConfig is non-null and its directory string is non-empty; otherwise
        // execution falls through to the warning below.
        ALog.sConfig?.g()?.apply {
            if (isNotEmpty()) {
                com.bytedance.apm.c.b(
                    ALog.sConfig.g(), // 日志文件所在目录
                    startTime / 1000, endTime / 1000, // 文件时间范围（秒）
                    scene, // 此次拉取日志的场景
                    object : e {
                        override fun flushAlogDataToFile() {
                            try {
                                // flush the ALog cache and start a new log file, then wait for the sharding to finish
                                ALog.flush()
                                ALog.forceLogSharding()
                                ClassroomLogger.INSTANCE.i("ALogUtils#uploadALogInternal#observer, forceLogSharding")
                                // Blocks whichever thread invokes this callback for one second,
                                // giving the forced sharding time to complete.
                                Thread.sleep(1000)
                            } catch (e: Exception) {
                                ClassroomLogger.INSTANCE.e("ALogUtils#uploadALogInternal#observer, Error in flush ALog to file!", e)
                            }
                        }
                    },
                    object : d {
                        override fun a(success: Boolean, result: JSONObject?) {
                            ClassroomLogger.INSTANCE.i("ALogUtils#uploadALogInternal#callback, success=$success, res=$result")
                            // This is the only place the flag is reset, so a result that never
                            // arrives leaves later uploads refused.
                            isUpdating = false
                        }
                    }
                )
                // Set after the upload call returns, and the early return skips the failure
                // warning below.
                isUpdating = true
                return
            }
        }
        // Reached when sConfig is null or its directory string is empty; the message tells those
        // two cases apart.
        val logTips = if (ALog.sConfig == null) "ALog.sConfig is null" else "ALog logDirPath is empty!"
        ClassroomLogger.INSTANCE.w("ALogUtils#uploadALogInternal fail: $logTips")
    }

}
