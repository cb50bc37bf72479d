/*
 * Supplies upload request values: fixed media dimensions and video metadata from two nested
 * classes, a query-style parameter string, and a flag from NetworkUtils.j. The parameter string
 * and the flag are recomputed on every read. The nested objects are created once per UploadConfig
 * and returned on each access.
 */
package com.bytedance.ep.ebase.upload

import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_upload.MediaDimensions
import com.bytedance.ep.i_upload.UploadRequest2
import com.bytedance.ep.i_upload.VideoMetadata
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.applog.e0

class UploadConfig : UploadRequest2 {
    private val smallFileConfig = SmallFileUploadConfig()

    override val dimensions: MediaDimensions
        get() {
        return smallFileConfig
    }

    private val largeFileConfig = LargeFileUploadConfig()

    override val videoMetadata: VideoMetadata
        get() {
        return largeFileConfig
    }

    override val path: String
        get() {
        var appMetaData: String
        val accountService = ServiceManager.getService(IAccountService::class.java)
        val user = accountService?.getCurUser()
        // A missing account service or no current user gives uid 0. A uid of 0 or below leaves the
        // uid pair out.
        val uid = if (accountService == null || user == null) {
            0L
        } else {
            user.userId
        }

        // Parameters are joined without encoding, e.g.
        // "appid=1&did=X&uid=5&updateVersion=7&region=CN&channel=Y". A null e0.e() appears as the
        // text "null".
        appMetaData = ("appid=" + AppConfig.id
                + "&did=" + e0.e())
        if (uid > 0) {
            appMetaData += "&uid=$uid"
        }
        appMetaData += "&updateVersion=" + AppConfig.updateVersionCode
        appMetaData += "&region=CN"
        appMetaData += "&channel=" + AppConfig.channel
        return appMetaData
    }

    override val isOriginal: Boolean
        get() {
        // Re-evaluated on every read with the application context from ContextSupplier.
        return NetworkUtils.j(ContextSupplier.applicationContext)
    }

    /**
     * Reports a 1 by 1 size that is always valid, whatever the file.
     */
    private class SmallFileUploadConfig : MediaDimensions {

        override val width: Int
            get() {
            return 1
        }

        override val height: Int
            get() {
            return 1
        }

        override val isValid: Boolean
            get() {
            return true
        }
    }

    /**
     * Constant values: duration 80, rotation 1, width 1 and height 512 * 1024 = 524288, with
     * isValid always true.
     */
    private class LargeFileUploadConfig : VideoMetadata {

        override val duration: Int
            get() {
            return 80
        }

        override val rotation: Int
            get() {
            return 1
        }

        override val width: Int
            get() {
            return 1
        }

        override val height: Int
            get() {
            return 512 * 1024
        }

        override val isValid: Boolean
            get() {
            return true
        }
    }
}
