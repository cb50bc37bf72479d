/*
 * Maps the server's update-check JSON into mutable fields through Gson SerializedName keys, and is
 * Serializable so a whole instance can be written out with Java serialization. forceUpdate() and
 * preDownload() turn integer flags into booleans. The initializers give the value a field keeps
 * when its key is absent, because the class has a no-argument constructor that Gson calls.
 */
package com.bytedance.ep.m_update.updateinfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdateCheckData : Serializable {

    @SerializedName("download_version")
    var downloadVersion: Int = 0

    @SerializedName("force_update")
    var forceUpdate: Int = 0 // 是否强制更新
    @SerializedName("pre_download")
    var preDownload: Int = 0

    @SerializedName("last_record_update_version_code")
    var lastRecordUpdateVersionCode: Int = 0

    /**
     * Only the exact value 1 counts as true, so 0, 2 or -1 all read as not forced; preDownload()
     * follows the same rule.
     */
    fun forceUpdate(): Boolean {
        return forceUpdate == 1
    }

    fun preDownload(): Boolean {
        return preDownload == 1
    }
    @SerializedName("pre_download_start_time")
    var preDownloadStartTime: Long = 0

    @SerializedName("pre_download_delay_days")
    var preDownloadDelayDays: Int = 0

    @SerializedName("pre_download_version")
    var preDownloadVersion: Int = 0

    @SerializedName("latency")
    var latency: Int = 0

    @SerializedName("download_url")
    var downloadUrl: String = ""

    @SerializedName("tip_version_code")
    var tipVersionCode: Int = 0

    @SerializedName("tip_version_name")
    var tipVersionName: String = ""

    @SerializedName("real_version_code")
    var realVersionCode: Int = 0

    @SerializedName("real_version_name")
    var realVersionName: String? = ""

    @SerializedName("whats_new")
    var whatsNew: String = ""

    @SerializedName("already_download_tips")
    var alreadyDownloadTips: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("interval_since_notify_update")
    var intervalSinceNotifyUpdate: Int = 2

    /**
     * The JSON key, not the property name, decides what fills this field, so it reads
     * pre_download_max_wait_seconds.
     */
    @SerializedName("pre_download_max_wait_seconds")
    var intervalSinceNotifyUpdateSecond: Long = -1

    @SerializedName("official")
    var officialStatus: Int = 1

    @SerializedName("download_etag")
    var downloadEtag: String = ""

    @SerializedName("download_size")
    var downloadSize: Int = -1

    @SerializedName("pre_download_size")
    var preDownloadSize: Int = -1

    @SerializedName("last_hint_version")
    var lastHintVersion: Int = 0

    @SerializedName("pre_download_delay_second")
    var preDownloadDelaySecond: Long = -1

    /**
     * Filled from the last_hint_time key, whatever the property name suggests.
     */
    @SerializedName("last_hint_time")
    var lastHintVersionTime: Long = 0

    @SerializedName("hint_version_delay_days")
    var hintVersionDelayDays = 1
}
