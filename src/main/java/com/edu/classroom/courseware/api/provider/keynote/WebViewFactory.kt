/*
 * Keeps one process-wide cache of preloaded courseware WebViews: Lego keynote, Lego quiz, Cocos
 * and Cocos quiz. Each is held by a SoftReference under a fixed type key, so a page can reuse a
 * view that is already loading. loadCourseWareWebView records the room, saves its courseware info
 * in SharedPreferences for up to three rooms, and stores the interactive and Cocos info in
 * companion fields. It then calls preloadWebViews, which builds only the views that settings allow
 * and whose URLs are non-blank. The getOrCreate methods return a live cached view or build a new
 * one. The report methods send preload usage and first-show timing to SdkMonitor, using the
 * on-demand flags that the builders set.
 */
package com.edu.classroom.courseware.api.provider.keynote

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.courseware.api.interactive.WebViewSettingsUtil
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.CocosQuizWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizWebView
import edu.drariza.page.CocosInfo
import edu.drariza.page.Courseware
import edu.drariza.page.InteractiveInfo
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * WebViews预加载工厂
 */
class WebViewFactory {
    companion object {
        // 存放WebView的SP table的名字
        private val tableNameKey = "webview_factory_table_name"
        /**
         * Preference key for the room record string. It holds entries of the form roomId_timestamp
         * joined by "#", for example "r1_100#r2_200".
         */
        private val roomIdKey = "webview_factory_room_id_key"
        private val entrySeparator = "#"
        private val fieldSeparator = "_"
        /**
         * The prefixes take a slot index from 0 to 2, giving keys such as
         * "webview_factory_cocos_info_1". The slot is the room's position in the record string.
         */
        private val cocosInfoKeyPrefix = "webview_factory_cocos_info_"
        private val legoInfoKeyPrefix = "webview_factory_lego_info_"

        /**
         * Holds the latest courseware info. buildLegoWebView and buildQuizWebView read this field
         * rather than their arguments.
         */
        private var interactiveInfo: InteractiveInfo ?= null
        private var cocosInfo: CocosInfo ?= null
        /**
         * Set only when a getOrCreate call really builds a view, to the negation of its isFastLoad
         * argument. Read by the report methods.
         */
        private var cocosLoadedOnDemand = false
        private var legoLoadedOnDemand = false
        private var fastLoad = false

        private var currentRoomId: String?= null

        /**
         * Keys are "Lego", "Quiz", "Cocos" and "Cocos_Quiz". Each build replaces the entry for its
         * key, and the garbage collector may clear a soft reference under memory pressure.
         */
        private val webViewMap: HashMap<String, SoftReference<BaseLegoWebView>> = HashMap()

        fun setRoomId(id: String ?) {
            currentRoomId = id
        }

        fun getRoomId(): String ?{
            return currentRoomId
        }

        /**
         * Scans every entry without stopping early. The result is true if at least one view is
         * still reachable and not destroyed.
         */
        fun hasActiveWebView(): Boolean {
            var result: Boolean = false
            webViewMap.values.forEach { value ->
                val webView = value.get()
                if (webView != null && !webView.isDestroyed) {
                    result = true
                }
            }
            CoursewareLogger.INSTANCE.d("WebViewFactory#checkWebViewExist , result : $result")
            return result
        }

        /**
         * @return 有AppName返回AppName，无AppName返回RoomId
         */
        fun getPreloadUrl(): String ?{
            // A non-empty appName wins; otherwise the room id is used. The result is null when
            // neither is present.
            val appName = ClassroomConfig.requireConfig().appName
            val url: String ?= if (appName != null && appName.isNotEmpty()) {
                appName
            } else {
                getRoomId()
            }
            return url
        }

        /**
         * 记录课件信息并加载课件WebView
         * @param courseware 课件信息
         * @param forceCreate 为false且已有可用WebView时不加载
         */
        fun loadCourseWareWebView(
            context: Context,
            roomId: String ?,
            courseware: Courseware ?,
            forceCreate: Boolean
        ) {
            // The room id is recorded even when courseware is null, so getRoomId and getPreloadUrl
            // follow the latest call.
            setRoomId(roomId)
            courseware ?: return
            // Without forceCreate, a live view of any type skips the whole block. The saved
            // records and companion info then keep their earlier values.
            if (forceCreate || !hasActiveWebView()) {
                CoursewareLogger.INSTANCE.d("WebViewFactory#loadCourseWareWebView, room id : $roomId")
                saveCourseWareInfo(context, roomId, courseware)
                // These fields must be set before preloading, because the Lego and quiz builders
                // read the companion field instead of the parameter.
                WebViewFactory.interactiveInfo = courseware.interactive_info
                WebViewFactory.cocosInfo = courseware.cocos_info

                // forceCreate becomes isFastLoad for the Lego and Cocos views. With forceCreate
                // false, a newly built view therefore marks itself as loaded on demand.
                preloadWebViews(
                    context, interactiveInfo, cocosInfo, forceCreate
                )
            }
        }

        /**
         * 预加载WebViews,尝试为当前页面提前构建好WebView
         * @param cocosInfo 由课件返回的Cocos课件信息
         * @param interactiveInfo 由课件返回的互动课件信息
         */
        fun preloadWebViews(
            context: Context,
            interactiveInfo: InteractiveInfo?,
            cocosInfo: CocosInfo?,
            forceCreate: Boolean
        ) {
            // Only the first URL of each list is used.
            val dataUrl = interactiveInfo?.interactive_data_urls?.firstOrNull()
            val templateUrl = interactiveInfo?.interactive_template_urls?.firstOrNull()

            // Lego and quiz views need both a data URL and a template URL. The Cocos branch below
            // is checked separately.
            if (interactiveInfo != null
                && !dataUrl.isNullOrBlank()
                && !templateUrl.isNullOrBlank()
            ) {
                // getOrCreate still returns a live cached view, so forceCreate does not rebuild a
                // view that is already held here.
                if (ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().isLegoPreloadEnabled()) {
                    getOrCreateLegoWebView(context, dataUrl, templateUrl, forceCreate)
                }

                // The quiz view is preloaded only when both the SDK quiz config and the settings
                // flag are on.
                val quizSDKEnable = ClassroomConfig.requireConfig().businessConfig.quizConfig.isEnabled()
                val quizEnableSettings = ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().isQuizPreloadEnabled()
                if (quizSDKEnable && quizEnableSettings) {
                    getOrCreateQuizWebView(context, dataUrl, templateUrl)
                }
            }

            if (WebViewSettingsUtil.isWebViewEnabled() && cocosInfo != null) {
                val cocosUrl = cocosInfo.cocos_urls?.firstOrNull()
                if (!cocosUrl.isNullOrBlank()) {
                    getOrCreateCocosWebView(context, cocosUrl, forceCreate)
                }
            }
        }

        /**
         * Returns the cached view only while its reference is held and the view is not destroyed.
         * Otherwise it returns null, so callers build a fresh one.
         */
        fun <T : BaseLegoWebView> getWebViewByType(type: String): T? {
            val webViewRef = webViewMap[type]
            val webView = webViewRef?.get()
            if (webView != null && !webView.isDestroyed) {
                val tempWebView: T?
                try {
                    tempWebView = webView as? T
                } catch (ex: Exception) {
                    CoursewareLogger.INSTANCE.e("WebViewFactory#getWebViewByType cast fail", ex)
                    return null
                }

                return tempWebView
            }

            return null
        }

        /**
         * 获取有效的KeynoteWebView
         */
        fun getOrCreateLegoWebView(
            context: Context,
            initialDataUrl: String,
            templateUrl: String?,
            isFastLoad: Boolean = true
        ): KeynoteWebView {
            // The apply block runs only on a newly built view. A reused view leaves
            // legoLoadedOnDemand unchanged and sends no report.
            return getWebViewByType<KeynoteWebView>("Lego") ?: buildLegoWebView(
                context, initialDataUrl, templateUrl
            ).apply {
                legoLoadedOnDemand = !isFastLoad
                reportPreload("Lego", isFastLoad, initialDataUrl)
            }
        }

        /**
         * 获取有效的LegoQuizWebView
         */
        fun getOrCreateQuizWebView(context: Context, initialDataUrl: String, templateUrl: String?): LegoQuizWebView {
            // Unlike the Lego and Cocos paths, building a quiz view sets no on-demand flag and
            // sends no preload report.
            return getWebViewByType<LegoQuizWebView>("Quiz") ?: buildQuizWebView(
                context, initialDataUrl, templateUrl
            )
        }

        /**
         * 获取有效的CocosWebView
         */
        fun getOrCreateCocosWebView(
            context: Context,
            initialDataUrl: String,
            isFastLoad: Boolean = true
        ): CocosWebView {
            // As with Lego, only a newly built Cocos view updates cocosLoadedOnDemand and reports
            // its preload type.
            return getWebViewByType<CocosWebView>("Cocos") ?: buildCocosWebView(
                context, initialDataUrl
            ).apply {
                cocosLoadedOnDemand = !isFastLoad
                reportPreload("Cocos", isFastLoad, initialDataUrl)
            }
        }

        /**
         * 获取有效的CocosQuizWebView
         */
        fun getOrCreateCocosQuizWebView(
            context: Context,
            initialDataUrl: String
        ): CocosQuizWebView {
            // A cached view is reused if live; otherwise one is built and registered under
            // "Cocos_Quiz".
            return getWebViewByType<CocosQuizWebView>("Cocos_Quiz") ?: buildCocosQuizWebView(
                context, initialDataUrl
            )
        }

        /**
         * 获取CocosWebView
         */
        fun getCocosWebView(): CocosWebView? {
            // The type argument is inferred from the declared return type.
            return getWebViewByType("Cocos")
        }

        fun getCocosQuizWebView(): CocosQuizWebView? {
            return getWebViewByType("Cocos_Quiz")
        }

        /**
         * 创建CocosWebView
         * @param dataUrl cocos Data Url
         */
        private fun buildCocosWebView(
            applicationContext: Context,
            dataUrl: String
        ): CocosWebView {
            CoursewareLogger.INSTANCE.d("WebViewFactory#buildCocosWebView, url : $dataUrl")
            val webView = CocosWebView(applicationContext)
            // Loading starts before the controller is created. The view is registered last,
            // replacing any earlier "Cocos" entry.
            webView.loadUrl(CocosWebViewManager.buildUrl(dataUrl))
            webView.createWebController()
            webView.dataUrl = dataUrl
            webViewMap["Cocos"] = SoftReference(webView)

            return webView
        }

        /**
         * 创建LegoQuizWebView
         * @param dataUrl lego Data Url
         * @param templateUrl lego template Url
         */
        private fun buildQuizWebView(
            applicationContext: Context,
            dataUrl: String,
            templateUrl: String?
        ): LegoQuizWebView {
            // The field is copied to a local so it can be smart-cast. With stored info,
            // LegoParamsManager takes all of its parameters from that info. Otherwise only the
            // template URL is set, and a null template leaves the earlier value in place.
            val curInteractiveInfo = interactiveInfo
            if (curInteractiveInfo != null) {
                LegoParamsManager.applyInteractiveInfo(curInteractiveInfo)
            } else {
                if (templateUrl != null) {
                    LegoParamsManager.templateUrl = templateUrl
                }
            }
            CoursewareLogger.INSTANCE.d("WebViewFactory#buildQuizWebView, url : $dataUrl")
            val quizWebView = LegoQuizWebView(applicationContext)
            // Uses page index 0 plus an extra true argument that the keynote build does not pass.
            quizWebView.loadUrl(LegoParamsManager.buildPageUrl(dataUrl, 0, true))
            // The quiz mode follows LegoParamsManager.isLegoVersion: LEGO_V2 when true, LEGO_V1
            // otherwise.
            quizWebView.createQuizController(
                if (LegoParamsManager.isLegoVersion()) {
                    LegoQuizMode.LEGO_V2
                } else {
                    LegoQuizMode.LEGO_V1
                }
            )
            quizWebView.dataUrl = dataUrl
            webViewMap["Quiz"] = SoftReference(quizWebView)

            return quizWebView
        }

        /**
         * 创建CocosQuizWebView
         * @param dataUrl cocos data url
         */
        private fun buildCocosQuizWebView(
            applicationContext: Context,
            dataUrl: String
        ): CocosQuizWebView {
            CoursewareLogger.INSTANCE.d("WebViewFactory#buildCocosWebView, url : $dataUrl")
            val cocosQuizWebView = CocosQuizWebView(applicationContext)
            // Passes true to buildUrl, unlike the plain Cocos build.
            cocosQuizWebView.loadUrl(CocosWebViewManager.buildUrl(dataUrl, true))
            cocosQuizWebView.createQuizController(LegoQuizMode.COCOS)
            cocosQuizWebView.dataUrl = dataUrl
            webViewMap["Cocos_Quiz"] = SoftReference(cocosQuizWebView)

            return cocosQuizWebView
        }

        /**
         * 创建KeynoteWebView
         * @param dataUrl lego Data Url
         * @param templateUrl lego template Url
         */
        private fun buildLegoWebView(
            applicationContext: Context,
            dataUrl: String,
            templateUrl: String?
        ): KeynoteWebView {
            // Uses the same parameter setup as buildQuizWebView, so whichever builder runs last
            // leaves its values in LegoParamsManager.
            val curInteractiveInfo = interactiveInfo
            if (curInteractiveInfo != null) {
                LegoParamsManager.applyInteractiveInfo(curInteractiveInfo)
            } else {
                if (templateUrl != null) {
                    LegoParamsManager.templateUrl = templateUrl
                }
            }
            CoursewareLogger.INSTANCE.d("WebViewFactory#buildLegoWebView, url : $dataUrl")
            val keynoteWebView = KeynoteWebView(applicationContext)
            keynoteWebView.loadUrl(LegoParamsManager.buildPageUrl(dataUrl, 0))
            // The controller receives the isLegoVersion flag instead of a quiz mode.
            keynoteWebView.createWebController(LegoParamsManager.isLegoVersion())
            keynoteWebView.dataUrl = dataUrl
            webViewMap["Lego"] = SoftReference(keynoteWebView)

            return keynoteWebView
        }

        /**
         * 保存Room对应的课件信息，最多保留最近的三个Room
         */
        private fun saveCourseWareInfo(context: Context, roomId: String ?, courseware: Courseware ?) {
            // Nothing is written when there is no room id or no info worth saving.
            if (roomId.isNullOrBlank() || courseware == null) {
                return
            }
            if (courseware.interactive_info == null && courseware.cocos_info == null) {
                return
            }
            CoursewareLogger.INSTANCE.d("WebViewFactory#saveCourseWareInfo, room id : $roomId")
            val sharedPreference = context.getSharedPreferences(tableNameKey, Context.MODE_PRIVATE)
            val editor = sharedPreference.edit()

            var infixInfoKey: Int ?= null
            val records = sharedPreference.getString(roomIdKey, null)
            if (null == records) {
                // The first record ever saved always goes to slot 0.
                editor.putString(roomIdKey, "$roomId$fieldSeparator${System.currentTimeMillis()}")
                infixInfoKey = 0
            } else {
                val cacheKeys: MutableList<String> = ArrayList()
                val cacheValues: MutableList<String> = ArrayList()
                // Only the last three entries are parsed. An entry that does not split into
                // exactly two fields is dropped; for example, "a_b_100" gives three parts, so it
                // is skipped.
                records.split(entrySeparator).takeLast(3).forEach { entry ->
                    val kv = entry.split(fieldSeparator)
                    if (kv.size == 2) {
                        cacheKeys.add(kv[0])
                        cacheValues.add(kv[1])
                    }
                }
                // 更新缓存记录
                if (cacheKeys.contains(roomId)) {
                    // 1. 已存在更新
                    infixInfoKey = cacheKeys.indexOf(roomId)
                    // An existing room keeps its slot and gets a fresh timestamp.
                    cacheValues[infixInfoKey] = "${System.currentTimeMillis()}"
                } else if (cacheValues.size < 3) {
                    // 2. 直插入
                    infixInfoKey = cacheValues.size
                    // With fewer than three rooms, the new room is appended and its slot is the
                    // old size.
                    cacheKeys.add(roomId)
                    cacheValues.add("${System.currentTimeMillis()}")
                } else {
                    // 3. 替换最早的记录
                    var oldestTimestamp = cacheValues[0]
                    var oldestIndex = 0
                    // Timestamps are compared as strings. For example, the values "300", "100",
                    // "200" select index 1 as the oldest, and that slot is then taken over by the
                    // new room.
                    cacheValues.forEachIndexed { index, value ->
                        if (value.compareTo(oldestTimestamp) < 0) {
                            oldestTimestamp = value
                            oldestIndex = index
                        }
                    }
                    cacheKeys[oldestIndex] = roomId
                    cacheValues[oldestIndex] = "${System.currentTimeMillis()}"
                    infixInfoKey = oldestIndex
                }

                val combinedValue = StringBuilder()
                cacheKeys.forEachIndexed { index, key ->
                    combinedValue.append(key)
                        .append(fieldSeparator).append(cacheValues[index])
                        .append(entrySeparator)
                }
                // Removes the trailing "#". The list is never empty here, because every branch
                // above either matched or added a room.
                combinedValue.deleteCharAt(combinedValue.lastIndex)
                editor.putString(roomIdKey, combinedValue.toString())
            }

            // For slot 2 this gives "webview_factory_lego_info_2".
            val legoInfoCacheKey: String = legoInfoKeyPrefix + infixInfoKey
            val cocosInfoCacheKey: String = cocosInfoKeyPrefix + infixInfoKey

            val interactiveInfoJson: String ? = courseware.interactive_info?.let {
                GsonUtil2.gson.toJson(it)
            }
            val cocosInfoJson: String ? = courseware.cocos_info?.let {
                GsonUtil2.gson.toJson(it)
            }

            // When an info is absent its JSON is null. Passing null to putString removes the key,
            // so stale info left in that slot by an earlier room is cleared.
            editor.putString(legoInfoCacheKey, interactiveInfoJson)
            editor.putString(cocosInfoCacheKey, cocosInfoJson)
            // apply commits in memory right away and writes to disk asynchronously.
            editor.apply()
        }

        /**
         * 上报WebView是否使用了预加载
         */
        fun reportUsePreload(webViewType: String, isPreloadType: Boolean, url: String) {
            val commonJSONObject = JSONObject()
            val uniqueTagsJSONObject = JSONObject()
            // Any type other than "Cocos" is reported under the lego keys.
            if (webViewType == "Cocos") {
                // Codes: 2 when the caller says a preload was used, 1 when the view was built on
                // demand, 0 when fastLoad is false, and 3 otherwise. The earlier checks take
                // priority.
                val usePreloadType = if (isPreloadType) {
                    2
                } else if (cocosLoadedOnDemand) {
                    1
                } else if (!fastLoad) {
                    0
                } else {
                    3
                }
                commonJSONObject.put("cocos_use_preload", usePreloadType)
                uniqueTagsJSONObject.put("cocos_resource_url", url)
            } else {
                val usePreloadType = if (isPreloadType) {
                    2
                } else if (legoLoadedOnDemand) {
                    1
                } else if (!fastLoad) {
                    0
                } else {
                    3
                }
                commonJSONObject.put("lego_use_preload", usePreloadType)
                uniqueTagsJSONObject.put("lego_resource_url", url)
            }
            SdkMonitor.monitorEvent(
                "classroom_courseware_preload_service",
                commonJSONObject,
                null,
                uniqueTagsJSONObject
            )
        }

        private fun reportPreload(webViewType: String, isPreloadType: Boolean, dataUrl: String) {
            val commonJSONObject = JSONObject()
            val uniqueTagsJSONObject = JSONObject()
            if (webViewType == "Cocos") {
                // The preload type is 0 when built with isFastLoad, 1 otherwise.
                val preLoadType = if (isPreloadType) 0 else 1
                commonJSONObject.put("cocos_preload_type", preLoadType)
                uniqueTagsJSONObject.put("cocos_resource_url", dataUrl)
            } else {
                val preLoadType = if (isPreloadType) 0 else 1
                commonJSONObject.put("lego_preload_type", preLoadType)
                uniqueTagsJSONObject.put("lego_resource_url", dataUrl)
            }
            SdkMonitor.monitorEvent(
                "classroom_courseware_preload_service",
                commonJSONObject,
                null,
                uniqueTagsJSONObject
            )
        }

        fun reportFirstShowDuration(webViewReady: Boolean, duration: Long) {
            // 是否按需加载
            val isLoadOnDemand: Boolean
            // cocos 还是 lego
            val webViewType: String
            // 是否快速加载
            val fastLoadType: String ?= if (fastLoad) "fastload" else "preload"
            // webViewReady picks the label. True means cocos with cocosLoadedOnDemand; false means
            // lego with legoLoadedOnDemand.
            if (webViewReady) {
                webViewType = "cocos"
                isLoadOnDemand = cocosLoadedOnDemand or fastLoad
            } else {
                webViewType = "lego"
                isLoadOnDemand = legoLoadedOnDemand  or fastLoad
            }
            val commonJSONObject = JSONObject()
            // For example, webViewReady true, cocosLoadedOnDemand false and fastLoad false give
            // the key "cocos_first_show_duration_without_preload".
            commonJSONObject.put(
                "${webViewType}_first_show_duration_${if (isLoadOnDemand) "with" else "without"}_$fastLoadType",
                duration
            )
            // The duration goes in the second JSON argument, where the preload reports pass null.
            SdkMonitor.monitorEvent(
                "classroom_courseware_preload_service",
                null,
                commonJSONObject,
                null
            )
        }
    }
}
