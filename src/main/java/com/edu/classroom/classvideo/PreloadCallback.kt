/*
 * Receives per-item callbacks from the video engine's preloader. It logs success when the info key
 * is 2, and logs failure together with the reported preload error when the key is 3. A null info,
 * or any other key, is ignored silently.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.classvideo.api.ClassVideoLog
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo

internal object PreloadCallback : IPreLoaderItemCallBackListener {
    override fun preloadItemInfo(info: PreLoaderItemCallBackInfo?) {
        if (info != null && info.key == 2) {
            ClassVideoLog.INSTANCE.i("PreLoader SUCCEED")
            val preloadDataInfo = info.preloadDataInfo
        } else if (info != null && info.key == 3) {
            val error = info.preloadError
            ClassVideoLog.INSTANCE.i("PreLoader FAIL $error")
        }
    }
}
