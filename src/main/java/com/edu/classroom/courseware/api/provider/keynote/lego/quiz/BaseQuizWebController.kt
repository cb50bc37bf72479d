/*
 * Base quiz controller that binds to one BaseQuizWebView at a time and keeps per-page flags for
 * indication and progress recovery. Both attachWebView and detachWebView call release, so subclass
 * state is reset whenever the view changes. Subclasses supply quizMode, onStatusChanged and
 * release. Group status is fetched through the optional loader, using this controller's quizMode.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import androidx.annotation.CallSuper
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoGroupInteractiveProvider
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageController
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageListener
import edu.drariza.page.InteractiveStatusInfo

abstract class BaseQuizWebController : LegoPageController(), LegoPageListener,
    InteractiveEventListener {
    protected var webView: BaseQuizWebView? = null
        private set

    /**
     * 答题类型，声明最终LegoQuizMode类型
     */
    abstract val quizMode: LegoQuizMode

    /**
     * 是否有lego下发下来的indication
     */
    var hasIndication: Boolean = false

    /**
     * 是否应该恢复上次进度（首次进入）
     */
    var shouldRecover: Boolean = true

    /**
     * 同组页面状态同步
     */
    var loader: LegoGroupInteractiveProvider? = null
        private set

    /**
     * Read from settings on every access, not cached.
     */
    open val cacheDuration: Long
        get() = run {
            ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().cacheDuration
        }

    open val cacheConfigType: GeckoCacheConfigType
        get() = GeckoCacheConfigType.NoCache

    /**
     * Overrides must call super so that the view is stored before release runs and their own state
     * starts clean.
     */
    @CallSuper
    open fun attachWebView(webView: BaseQuizWebView) {
        this.webView = webView
        this.release()
    }

    /**
     * release runs while webView is still set, and the reference is cleared afterwards.
     */
    @CallSuper
    open fun detachWebView(webView: BaseQuizWebView) {
        this.release()
        this.webView = null
    }

    abstract fun onStatusChanged(status: String, type: LegoSyncType)

    /**
     * 通过loader请求同步状态，没有loader时直接回调空结果
     */
    fun requestSyncStatus(pageIndex: Int?, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit) {
        loader?.switchQuizMode(quizMode, pageIndex, onLoad) ?: onLoad.invoke(null, null)
    }
}
