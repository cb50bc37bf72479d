/*
 * Keeps at most one preloaded keynote web view and one quiz web view, created through
 * WebViewFactory when settings allow, and points them at the current data url. preload is reached
 * from LegoParamsManager.updateInteractive. It records the template url, creates any missing view,
 * reports whether the keynote view's data url differed, then calls updateUrl. updateUrl loads the
 * new data url into every live view that is not already on it. Views stay in the list once added;
 * destroyed ones are skipped rather than removed.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizWebView

internal object LegoWebViewManager {

    /**
     * Each view is added once, guarded by the keynoteWebView and quizWebView fields.
     */
    private val webViews = mutableListOf<BaseLegoWebView>()
    private var keynoteWebView: KeynoteWebView? = null
    private var quizWebView: LegoQuizWebView? = null

    @Synchronized
    fun preload(context: Context, initialDataUrl: String?, initialTemplateUrl: String?) {
        // Without a data url, no view is created and the template url is left untouched.
        if (initialDataUrl.isNullOrEmpty()) {
            return
        }
        if (!initialTemplateUrl.isNullOrEmpty()) {
            LegoParamsManager.templateUrl = initialTemplateUrl
        }
        // Used only in the log lines below.
        val isLegoV3 = LegoParamsManager.isLegoVersion()
        CoursewareLogger.INSTANCE.debug("lego webview preload")
        val settings = ClassroomSettingsManager
        val keynoteEnable = settings.getClassroomCoreSettings().webViewSettings().isLegoPreloadEnabled()
        // A keynote view is created only on the first enabled call; later calls reuse it.
        if (keynoteWebView == null && keynoteEnable) {
            val keynote =
                WebViewFactory.getOrCreateLegoWebView(context, initialDataUrl, initialTemplateUrl)
            CoursewareLogger.INSTANCE.debug("LegoWebViewManager preload keynote isNewVersion:$isLegoV3 url:${keynote.url}")
            webViews.add(keynote)
            keynoteWebView = keynote
        }
        // Quiz preloading needs both the business config and the settings flag.
        val quizWebViewEnable =
            ClassroomConfig.requireConfig().businessConfig.quizConfig.isEnabled()
                    && ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().isQuizPreloadEnabled()
        if (quizWebViewEnable && quizWebView == null) {
            val quiz =
                WebViewFactory.getOrCreateQuizWebView(context, initialDataUrl, initialTemplateUrl)
            CoursewareLogger.INSTANCE.info("LegoWebViewManager preload quiz isNewVersion:$isLegoV3 url:${quiz.url}")
            webViews.add(quiz)
            quizWebView = quiz
        }

        // This runs before updateUrl, so it compares against the view's previous data url. It
        // reports true when that url differs and false when it matches.
        keynoteWebView?.let {
            if (initialDataUrl != it.dataUrl) {
                WebViewFactory.reportUsePreload("Lego", true, initialDataUrl)
            } else {
                WebViewFactory.reportUsePreload("Lego", false, initialDataUrl)
            }
        }
        updateUrl(context, initialTemplateUrl, initialDataUrl)
    }

    /**
     * A non-empty template url overrides LegoParamsManager's. Views already showing initialDataUrl
     * are not reloaded, so repeated calls with the same url do nothing to them.
     */
    fun updateUrl(context: Context, templateUrl: String?, initialDataUrl: String) {
        if (!templateUrl.isNullOrEmpty()) {
            LegoParamsManager.templateUrl = templateUrl
        }
        CoursewareLogger.INSTANCE.debug("LegoWebViewManager updateUrl initialDataUrl:$initialDataUrl")
        for (webView in webViews) {
            if (initialDataUrl != webView.dataUrl && !webView.isDestroyed) {
                webView.loadDataUrl(initialDataUrl)
            }
        }
    }
}
