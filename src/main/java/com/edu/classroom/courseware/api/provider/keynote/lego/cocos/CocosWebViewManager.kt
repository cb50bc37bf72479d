/*
 * Hands out the shared Cocos courseware and quiz web views from WebViewFactory, preloads them and
 * builds their load URLs. updateCocosInfo is the entry point: it remembers the last CocosInfo and,
 * when the first URL changes, preloads the courseware view and, if quizzes are enabled, the quiz
 * view. The obtain and preload methods are @Synchronized on this object, so concurrent preloads
 * run one after another. buildUrl adds the device id, view type, room id and compression flag as
 * query parameters.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.interactive.WebViewSettingsUtil
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.CocosQuizWebView

import edu.drariza.page.CocosInfo

object CocosWebViewManager {
    /**
     * Last info accepted by updateCocosInfo, compared by first URL only.
     */
    private var cocosInfo: CocosInfo? = null

    /**
     * When set, buildUrl maps the URL to a resolved resource path through it.
     */
    private var webViewPreloader: CocosResourceResolver? = null
    /**
     * Loaded lazily, and only in debug builds.
     */
    private var debugPrefs: SharedPreferences? = null

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun getCachedWebView(): CocosWebView? {
        return WebViewFactory.getCocosWebView()
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun getCachedQuizWebView(): CocosQuizWebView? {
        return WebViewFactory.getCocosQuizWebView()
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun obtainQuizWebView(context: Context, initialDataUrl: String): CocosQuizWebView {
        return WebViewFactory.getOrCreateCocosQuizWebView(context, initialDataUrl)
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun obtainWebView(context: Context, initialDataUrl: String): CocosWebView {
        return WebViewFactory.getOrCreateCocosWebView(context, initialDataUrl)
    }

    /**
     * In debug builds, a cocos_url saved in the debug prefs replaces dataUrl before resolution.
     * The separator is chosen from the original dataUrl: with no "?", "?" is appended; with "?"
     * inside, "&" is appended; with a trailing "?", nothing is appended. Example: "h/x.html"
     * becomes "h/x.html?did=D&view_type=courseware&compressed=C".
     */
    fun buildUrl(dataUrl: String, isQuiz: Boolean = false): String {
        var url: String = dataUrl
        if (Logger.debug()) {
            if (debugPrefs == null) {
                debugPrefs =
                    ClassroomConfig.requireConfig().context.getSharedPreferences("classroom_cocos_debug", Context.MODE_PRIVATE)
            }
            if (debugPrefs != null) {
                url = debugPrefs?.getString("cocos_url", null) ?: dataUrl
            }
        }

        var destUrl = webViewPreloader?.resolveResourcePath(url) ?: url
        val appInfo = ClassroomConfig.requireConfig().appProperty.deviceId.invoke()
        val result = StringBuffer(destUrl)
        val index = dataUrl.indexOf("?")
        /**
         * 不是离线包模版但使用了离线包
         */
        val isOfflineResourceUnTemplated = webViewPreloader != null && destUrl == dataUrl
        if (!isOfflineResourceUnTemplated) {
            // 区分quiz和courseware
            if (index > 0) {
                if (index == dataUrl.length - 1) {
                    // do nothing
                } else {
                    result.append("&")
                }
            } else {
                result.append("?")
            }
            result.append("did=$appInfo")
            result.append("&view_type=${if (isQuiz) "quiz" else "courseware"}")
            // room_id is added only when the factory has a room.
            val roomId = WebViewFactory.getRoomId()
            if (roomId != null) {
                result.append("&room_id=$roomId")
            }
            result.append(
                "&compressed=${
                    ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings()
                        .compressed()
                }"
            )
            destUrl = result.toString()
        }
        return destUrl
    }

    /**
     * Returns early when web views are disabled and none is cached, so a cached view is still used
     * even when disabled. Empty URLs are ignored. The view reloads only when its dataUrl differs,
     * and the report states whether a reload happened.
     */
    @Synchronized
    fun preloadWebView(context: Context, dataUrl: String?) {
        val cachedWebView = getCachedWebView()
        if (!WebViewSettingsUtil.isWebViewEnabled() && cachedWebView == null) {
            return
        }
        if (dataUrl.isNullOrEmpty()) {
            return
        }
        CoursewareLogger.INSTANCE.debug("cocos keynote webview preload")
        val webView = obtainWebView(context, dataUrl)
        if (dataUrl != webView.dataUrl) {
            webView.loadDataUrl(dataUrl)
            WebViewFactory.reportUsePreload("Cocos", true, dataUrl)
        } else {
            WebViewFactory.reportUsePreload("Cocos", false, dataUrl)
        }
    }

    /**
     * Runs when web views and quiz preload are both enabled, or when a quiz view is already
     * cached. Unlike the courseware path, nothing is reported here.
     */
    @Synchronized
    fun preloadQuizWebView(context: Context, dataUrl: String?) {
        val cachedWebView = getCachedQuizWebView()
        val enableQuizPreload = ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().isQuizPreloadEnabled()
        if ((WebViewSettingsUtil.isWebViewEnabled() && enableQuizPreload) || cachedWebView != null) {
            if (dataUrl.isNullOrEmpty()) {
                return
            }
            CoursewareLogger.INSTANCE.info("cocos quiz webview preload")
            val webView = obtainQuizWebView(context, dataUrl)
            if (dataUrl != webView.dataUrl) {
                webView.loadDataUrl(dataUrl)
            }
        }
    }

    /**
     * Null info and an unchanged first URL are ignored, so repeated identical infos never trigger
     * a reload. cocosInfo is stored before preloading begins.
     */
    fun updateCocosInfo(info: CocosInfo?) {
        if (info != null && CocosUrlUtils.isCocosUrlChanged(cocosInfo, info)) {
            CoursewareLogger.INSTANCE.info("try to update cocos info : $info")
            cocosInfo = info
            // 课件WebView预加载
            val context = ClassroomConfig.requireConfig().context
            preloadWebView(context, info.cocos_urls?.firstOrNull())
            // 加载cocos习题WebView
            val quizConfig = ClassroomConfig.requireConfig().businessConfig.quizConfig
            if (quizConfig.isEnabled()) {
                preloadQuizWebView(ClassroomConfig.requireConfig().context, info.cocos_urls?.firstOrNull())
            }
        }
    }
}
