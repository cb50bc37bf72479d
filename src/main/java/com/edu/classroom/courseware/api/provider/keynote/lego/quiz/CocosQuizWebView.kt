/*
 * Quiz web view for Cocos content that loads pages built by CocosWebViewManager. When preloading
 * is allowed, it serves requested resources from files under the Cocos directory. A missing file,
 * or a failure while opening one, falls back to the base interceptor. Requests for index.html also
 * set useOfflineFile and report whether the local copy was used.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.KeynoteHelper
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.CocosResourceReporter
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import kotlin.jvm.JvmOverloads

class CocosQuizWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : BaseQuizWebView(context, attrs) {
    override val TAG: String = "CocosQuizWebView"

    /**
     * 答题容器类型
     */
    override val quizMode: LegoQuizMode
        get() = LegoQuizMode.COCOS

    /**
     * The controller is told of the page change and indices are reset before the new URL loads.
     * dataUrl is stored only after loadUrl, so an exception leaves the previous value in place.
     */
    override fun loadDataUrl(dataUrl: String) {
        try {
            CoursewareLogger.INSTANCE.d("TAG, changeDataUrl dataUrl:$dataUrl")
            legoWebController?.onPageChanged()
            resetIndices()
            val targetUrl = CocosWebViewManager.buildUrl(dataUrl, isQuiz = true)
            loadUrl(targetUrl)
            this.dataUrl = dataUrl
            swipeToIndex(0, false, legoWebPageType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun shouldInterceptUrl(view: WebView?, url: String?): WebResourceResponse? {
        // 是否允许使用本地预加载的H5资源
        if (ResourceManagerImpl.isPreloadAllowed()) {
            var isIndexHtml = false
            // index.html 请求需要上报是否使用了本地资源
            if (url?.contains("index.html") == true) {
                isIndexHtml = true
            }

            if (view != null && !TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                val localResourceName = "${uri.host}/${uri.path}"
                val targetFile = File(ResourceManagerImpl.getCocosDir(view.context), localResourceName)
                if (targetFile.exists()) {
                    var useLocalFile = true
                    try {
                        // The status is 200 unless local 404 interception is enabled, in which
                        // case it is 404 with the same local body. Older APIs use the constructor
                        // without a status code.
                        val res = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            var statusCode = HttpURLConnection.HTTP_OK
                            // 本地拦截资源返回404
                            if (ResourceManagerImpl.isLocalIntercept404Enabled()) {
                                statusCode = HttpURLConnection.HTTP_NOT_FOUND
                            }
                            WebResourceResponse(
                                    KeynoteHelper.getMimeType(uri.path),
                                    "utf-8",
                                    statusCode,
                                    "OK",
                                    emptyMap(),
                                    FileInputStream(targetFile)
                            )
                        } else {
                            WebResourceResponse(KeynoteHelper.getMimeType(uri.path), "", FileInputStream(targetFile))
                        }
                        return res
                    } catch (e: Exception) {
                        // 如果本地拦截异常，直接从远端取
                        useLocalFile = false
                        // If opening the file throws, useLocalFile becomes false so that finally
                        // takes the non-local branch, and the base interceptor handles the
                        // request.
                        return super.shouldInterceptUrl(view, url)
                    } finally {
                        // Runs on both returns. For index.html, a served local file sets
                        // useOfflineFile to 1 and reports 0; otherwise it sets 0 and reports 1.
                        if (isIndexHtml) {
                            if (useLocalFile) {
                                useOfflineFile = 1
                                CocosResourceReporter.reportOfflineMatch(0)
                            } else {
                                useOfflineFile = 0
                                CocosResourceReporter.reportOfflineMatch(1)
                            }
                        }
                    }
                } else if (isIndexHtml) {
                    // An index.html request without a local copy is also reported with 1.
                    useOfflineFile = 0
                    CocosResourceReporter.reportOfflineMatch(1)
                }
            }
        }
        // Reached when preloading is off, the view or URL is missing, or no local file exists.
        return super.shouldInterceptUrl(view, url)
    }

}
