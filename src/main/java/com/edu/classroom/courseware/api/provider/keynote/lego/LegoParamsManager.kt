/*
 * Holds the current template url and interactive version and builds the page urls loaded by the
 * lego web views. updateInteractive accepts new info only when its first urls differ from the
 * stored info. It then applies the template url and version and asks LegoWebViewManager to
 * preload. buildPageUrl uses the lego builder when the version is Lego and the preview builder
 * otherwise. Both builders start from templateUrl, or an environment default picked by the boe
 * flag, and finish with appendCommonParams.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.net.Uri
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import edu.drariza.page.InteractiveInfo
import edu.drariza.page.InteractiveVersion

internal object LegoParamsManager {

    private val DEFAULT_VERSION = InteractiveVersion.InteractiveVersionDefault

    /**
     * Last accepted info. It is null until the first update, so that first update always counts as
     * changed.
     */
    private var interactiveInfo: InteractiveInfo? = null

    /**
     * Written by applyInteractiveInfo and by LegoWebViewManager. A null or empty value makes both
     * builders fall back to their built-in default hosts.
     */
    var templateUrl: String? = null

    /**
     * Chooses between buildLegoUrl and buildPreviewUrl. It changes only through
     * applyInteractiveInfo.
     */
    var version: InteractiveVersion = DEFAULT_VERSION
        private set

    /**
     * Every parameter starts with "&", so a query must already be open. room_id is added only when
     * WebViewFactory returns a non-null id.
     */
    private fun appendCommonParams(builder: StringBuilder) {
        builder.append("&did=" + ClassroomConfig.requireConfig().appProperty.deviceId.invoke())
        builder.append("&aid=" + ClassroomConfig.requireConfig().appProperty.aid)
        builder.append("&app_version=" + ClassroomConfig.requireConfig().appProperty.appVersion)
        builder.append("&sdk_version=6.7.0.1")
        WebViewFactory.getRoomId()?.let {
            builder.append("&room_id=${it}")
        }
    }

    fun buildPageUrl(dataUrl: String, layerIndex: Int, quiz: Boolean = false): String {
        return if (isLegoVersion()) {
            buildLegoUrl(dataUrl, layerIndex, quiz)
        } else {
            buildPreviewUrl(dataUrl, layerIndex)
        }
    }

    /**
     * Parameter order is page_index, data_url, compressed, view_type, lego, then the common
     * parameters.
     */
    fun buildLegoUrl(
        dataUrl: String,
        layerIndex: Int,
        quiz: Boolean = false
    ): String {
        val compressed =
            ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().compressed()
        val headUrl = if (templateUrl.isNullOrEmpty()) {
            if (ClassroomConfig.requireConfig()
                    .networkConfig
                    .boe
            ) "http://staging-classroom.example/elego/classroom/"
            else "https://classroom.example/elego/classroom/"
        } else {
            templateUrl!!
        }
        // Debug builds may override the template url from local preferences
        val url = if (Logger.debug()) {
            val sp = ClassroomConfig.requireConfig().context.getSharedPreferences("classroom_lego_debug", Context.MODE_PRIVATE)
            // A missing or empty stored value keeps headUrl, so the override applies only when
            // something was actually saved.
            sp.getString("template_url", null).let {
                if (it.isNullOrEmpty()) {
                    headUrl
                } else {
                    it
                }
            }
        } else {
            headUrl
        }
        val builder = StringBuilder(url)
        // A default head such as ".../classroom/" gets "?page_index=2". A template url that
        // already has "?x=1" gets "&page_index=2".
        if (!url.contains("?")) {
            builder.append("?page_index=${layerIndex}")
        } else {
            builder.append("&page_index=${layerIndex}")
        }
        // Encoding keeps the data url's own "?" and "&" from splitting the outer query.
        builder.append("&data_url=${Uri.encode(dataUrl)}")
        builder.append("&compressed=${compressed}")
        builder.append("&view_type=${if (quiz) "quiz" else "courseware"}")
        builder.append("&lego=3.0")
        appendCommonParams(builder)
        return builder.toString()
    }

    /**
     * Unlike buildLegoUrl, this has no debug override and no quiz view type, and it always opens
     * the query with role=student.
     */
    fun buildPreviewUrl(
        dataUrl: String,
        layerIndex: Int
    ): String {
        val headUrl = if (templateUrl.isNullOrEmpty()) {
            if (ClassroomConfig.requireConfig().networkConfig.boe) {
                "https://staging-interaction.example/lego/preview/interaction/"
            } else {
                "https://interaction.example/lego/preview/interaction/"
            }
        } else {
            templateUrl!!
        }
        val builder = StringBuilder(
            headUrl
        )
        if (!headUrl.contains("?")) {
            builder.append("?role=student")
        } else {
            builder.append("&role=student")
        }
        builder.append("&page_index=${layerIndex}")
        builder.append("&page_type=classroom")
        builder.append("&data_url=${Uri.encode(dataUrl)}")

        appendCommonParams(builder)
        return builder.toString()
    }

    fun isLegoVersion(): Boolean {
        return this.version == InteractiveVersion.InteractiveVersionLego
    }

    /**
     * A null argument is ignored, and unchanged info neither reapplies nor preloads. Applying
     * before preload matters because preload reads templateUrl and isLegoVersion.
     */
    fun updateInteractive(interactiveInfo: InteractiveInfo?) {
        if (interactiveInfo == null) return
        val changed = this.interactiveInfo.isInteractiveInfoChanged(interactiveInfo)
        if (changed) {
            this.interactiveInfo = interactiveInfo
            applyInteractiveInfo(interactiveInfo)
            CoursewareLogger.INSTANCE.info("LegoParamsManager tryUpdateInteractive changed interactive_info:$interactiveInfo templateUrl:$templateUrl")
            LegoWebViewManager.preload(
                ClassroomConfig.requireConfig().context,
                interactiveInfo.interactive_data_urls?.firstOrNull(),
                interactiveInfo.interactive_template_urls?.firstOrNull()
            )
        }
    }

    /**
     * Applies the info with no change check. A missing template list clears templateUrl back to
     * the defaults, and a missing version resets to the default version.
     */
    fun applyInteractiveInfo(interactiveInfo: InteractiveInfo?) {
        interactiveInfo ?: return
        templateUrl = interactiveInfo.interactive_template_urls?.firstOrNull()
        version = interactiveInfo.version ?: DEFAULT_VERSION
    }
}
