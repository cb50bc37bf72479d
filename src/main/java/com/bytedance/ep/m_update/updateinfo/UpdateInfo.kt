/*
 * Keeps one UpdateCheckData in memory. loadData fills it from shared preferences as Gson JSON, and
 * saveData writes it back. isTipEnabled runs the server check on the calling thread, copies the
 * offered fields into that object and saves it. The other queries compare that object against
 * AppConfig's update version code: hasUpdate and canShowHint use the tip version, while isOutdated
 * uses the real version. Download outcomes reach the host callback as one status-rate event.
 */
package com.bytedance.ep.m_update.updateinfo

import android.content.Context
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.i_update.UpdateCallback
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The update check's answer and the module's own update state (hint and pre-download times),
 * kept together in one UpdateCheckData that persists across launches.
 */
class UpdateInfo(private val host: UpdateCallback) {

    private val prefs = ContextSupplier.applicationContext
        .getSharedPreferences("update_info", Context.MODE_PRIVATE)

    private var updateCheckData = UpdateCheckData()

    private val currentVersionCode: Int get() = AppConfig.updateVersionCode

    /** A newer version than the running one is offered. */
    val isOutdated: Boolean get() = updateCheckData.realVersionCode > currentVersionCode

    fun loadData() {
        // If nothing is stored yet, the default UpdateCheckData stays in place. A stored value
        // that Gson reads as null also falls back to a fresh default.
        val json = prefs.getString("update_check_data", null) ?: return
        updateCheckData = Gson().fromJson<UpdateCheckData>(json, UpdateCheckData::class.java) ?: UpdateCheckData()
    }

    fun saveData() {
        prefs.edit().putString("update_check_data", Gson().toJson(updateCheckData)).apply()
    }

    fun getUpdateCheckData(): UpdateCheckData = updateCheckData

    /**
     * Checks with the server (blocking) and keeps what it offers together with the local state;
     * true when an update can be offered. A failed check keeps the last known offer and answers
     * false.
     */
    fun isTipEnabled(): Boolean {
        // A thrown exception, or a null response, body or data, ends here with false. In that case
        // updateCheckData and its saved copy stay as they were.
        val offer = try {
            RetrofitUtils.createSsService(UrlConfig.getApiUrl(), UpdateCheckApi::class.java)
                .checkUpdate(currentVersionCode, AppConfig.channel)
                .execute()?.body()?.data
        } catch (e: Exception) {
            null
        } ?: return false
        // Only these fields of the offer are overwritten. Any other state in updateCheckData, such
        // as what loadData restored, carries over to the next save.
        updateCheckData.apply {
            tipVersionCode = offer.tipVersionCode
            tipVersionName = offer.tipVersionName
            realVersionCode = offer.realVersionCode
            realVersionName = offer.realVersionName
            downloadUrl = offer.downloadUrl
            whatsNew = offer.whatsNew
            alreadyDownloadTips = offer.alreadyDownloadTips
            title = offer.title
            forceUpdate = offer.forceUpdate
            preDownload = offer.preDownload
            latency = offer.latency
            intervalSinceNotifyUpdate = offer.intervalSinceNotifyUpdate
            intervalSinceNotifyUpdateSecond = offer.intervalSinceNotifyUpdateSecond
            officialStatus = offer.officialStatus
            downloadEtag = offer.downloadEtag
            downloadSize = offer.downloadSize
            preDownloadSize = offer.preDownloadSize
        }
        // The offer is saved before the answer is returned, so the next launch's loadData sees it.
        saveData()
        return hasUpdate()
    }

    /**
     * Both conditions must hold. For example, running 120 with tip 130 but a blank downloadUrl
     * gives false.
     */
    fun hasUpdate(): Boolean =
        updateCheckData.tipVersionCode > currentVersionCode && updateCheckData.downloadUrl.isNotBlank()

    /**
     * This compares realVersionCode, not the tip version. For example, running 126 with tip 130
     * and real 125 makes hasUpdate true but this false.
     */
    fun isVersionOut(): Boolean = isOutdated

    fun isForceUpdate(): Boolean = updateCheckData.forceUpdate()

    /** The silent check only pre-downloads what the server marked for it. */
    fun isSilentCheckEnabled(): Boolean = updateCheckData.preDownload()

    fun canShowHint(): Boolean = hasUpdate()

    fun getUpdateTitle(): String = updateCheckData.tipVersionName

    fun getTipTitle(): String = updateCheckData.title

    fun getUpdateTip(): String = updateCheckData.whatsNew

    fun getDownloadedTip(): String = updateCheckData.alreadyDownloadTips

    fun getPromptDelaySeconds(): Long = updateCheckData.latency.toLong()

    /**
     * Every outcome goes under one event name. The status is the rate value, and the version code,
     * message and pre-download flag travel as extra JSON.
     */
    fun reportDownloadStatus(versionCode: Int, status: Int, message: String, isPreDownload: Boolean) {
        host.monitorStatusRate(
            "update_download_status",
            status,
            JSONObject().put("version_code", versionCode).put("message", message).put("pre_download", isPreDownload)
        )
    }
}
