/*
 * Quiz web view for Lego content that takes its quiz mode from the attached controller. Before
 * loading a data URL, it compares the version implied by the controller type with
 * LegoParamsManager.version. On a mismatch, it detaches the controller and calls
 * createQuizController with LEGO_V2 or LEGO_V1. Resource requests are served first by
 * WebViewResourceManager for URLs matching the data URL path, then by the Gecko offline cache,
 * then by the base interceptor.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.base.gecko.GeckoOfflineCache
import com.edu.classroom.base.gecko.WebOfflineScene
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.WebViewResourceManager
import edu.drariza.page.InteractiveVersion
import kotlin.jvm.JvmOverloads

class LegoQuizWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : BaseQuizWebView(context, attrs), LegoPageListener {
    override val TAG: String = "LegoQuizWebView"

    override val quizMode: LegoQuizMode
        get() = legoWebController?.quizMode ?: LegoQuizMode.UNKNOWN

    override fun loadDataUrl(dataUrl: String) {
        try {
            CoursewareLogger.INSTANCE.i("$TAG changeDataUrl dataUrl:$dataUrl")
            val controller = legoWebController
            // NewQuizWebController maps to the Lego version and OldLegoQuizWebController to the
            // default one. Any other controller, or none, gives Unknown.
            val version = when (controller) {
                is NewQuizWebController -> InteractiveVersion.InteractiveVersionLego
                is OldLegoQuizWebController -> InteractiveVersion.InteractiveVersionDefault
                else -> InteractiveVersion.InteractiveVersionUnknown
            }
            legoWebController?.onPageChanged()
            if (LegoParamsManager.version != version) {
                legoWebController?.let {
                    it.onPageChanged()
                    it.detachWebView(this)
                }
                // The mode follows LegoParamsManager.isLegoVersion(): true gives LEGO_V2 and false
                // gives LEGO_V1.
                createQuizController(LegoParamsManager.isLegoVersion().let {
                    if (it) {
                        LegoQuizMode.LEGO_V2
                    } else {
                        LegoQuizMode.LEGO_V1
                    }
                })
            }

            resetIndices()
            loadUrl(LegoParamsManager.buildPageUrl(
                    dataUrl = dataUrl,
                    layerIndex = 0,
                    quiz = true))
            this.dataUrl = dataUrl
            swipeToIndex(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun interceptQuizResource(url: String?): WebResourceResponse? {
        // Null or empty URLs, and URLs outside the data URL path, return null so the caller tries
        // the other sources.
        if (url.isNullOrEmpty() || !matchesDataUrlPath(url)) {
            return null
        }
        return WebViewResourceManager.shouldInterceptRequest(url)
    }

    override fun shouldInterceptUrl(view: WebView?, url: String?): WebResourceResponse? {

        val localResponse = interceptQuizResource(url)
        if (localResponse != null) return localResponse

        val controller = legoWebController
        if (controller != null) {
            // The controller's cacheConfigType selects the Gecko cache, for example Lego1 for
            // OldLegoQuizWebController.
            var res = GeckoOfflineCache.interceptRequest(controller.cacheConfigType, WebOfflineScene.Quiz, view, url)
            if (res == null) {
                res = super.shouldInterceptUrl(view, url)
            }
            // hitGecko is set to 1 for any non-null response here, including one from the base
            // interceptor.
            if (res != null) {
                hitGecko = 1
            }
            return res
        }
        return super.shouldInterceptUrl(view, url)
    }

}
