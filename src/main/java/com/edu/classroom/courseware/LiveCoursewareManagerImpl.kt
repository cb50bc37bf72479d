/*
 * Manages courseware for a live class. On room entry it subscribes to page, video-model and
 * authorization updates and starts resource loading. It then replays the first page from the
 * room's FSM snapshot and fetches a Cocos frontier URL for the listener. Page replay runs on a
 * main-dispatcher coroutine scope. The frontier request ends in either onLoadResult with a URL or
 * onPageSelected(12). flush runs exit-room cleanup.
 */
package com.edu.classroom.courseware

import android.annotation.SuppressLint
import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.courseware.api.CoursewareListener
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.room.RoomSyncLifecycleObserver
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.courseware.GetNpyFrontierRequest
import edu.drariza.courseware.GetNpyFrontierResponse
import edu.drariza.page.PageData
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@ClassroomScope
class LiveCoursewareManagerImpl @Inject constructor(private val roomId: String) : BaseCoursewareManagerImpl(roomId), CoroutineScope by MainScope(), RoomSyncLifecycleObserver {
    /**
     * The frontier request in handleMessage is sent only if this listener is set before the room
     * info arrives.
     */
    var callback: CoursewareListener? = null

    @SuppressLint("CheckResult")
    private fun requestCocosFrontier(retry: Boolean, listener: CoursewareListener?) {
        val request = GetNpyFrontierRequest.Builder().room_id(roomId).build()
        ClassroomConfig.requireConfig().networkService.getService(CoursewareApi::class.java).getNPYCocosFrontier(request)
            .applySchedulers().subscribe(FrontierResponseConsumer(listener, retry),
                Consumer<Throwable> {
                    // On a request failure, Cocos is re-enabled and the listener gets
                    // onPageSelected(12), the same outcome as a success with no URL.
                    setCocosEnabled(true)
                    listener?.onPageSelected(12)
                    CoursewareLogger.INSTANCE.error("npy_cocos_frontier", it)
                })
    }

    /**
     * Exit-room cleanup runs only when the returned Completable is subscribed, not when flush is
     * called.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            doOnExitRoom()
        }
    }

    /**
     * Subscriptions and resource loading start for every room type. Only a LiveRoomInfo whose FSM
     * snapshot carries page bytes also replays the first page and requests the frontier.
     */
    override fun handleMessage(result: RoomModuleInfo) {
        bindPageManager()
        checkVideoModel()
        bindAuthorizeManager()
        startResourceManager(result)
        QualityMonitor.reportPreCoursewareDurationSimple()
        if (result is LiveRoomInfo && result.fsm != null) {
            val data = result.fsm?.page?.data
            if (data != null) {
                try {
                    // Decoding happens synchronously so a malformed payload is caught below. The
                    // page update itself is dispatched on the main scope rather than run inline.
                    val pageData = PageData.ADAPTER.decode(data)
                    launch {
                        QualityMonitor.reportPreCoursewareDurationGuarded()
                        if (pageData != null) {
                            handlePageDataUpdate(pageData)
                        }
                    }
                } catch (e: Throwable) {
                    CoursewareLogger.INSTANCE.error("parse first page data error", e)
                }
                // This check sits outside the try, so the frontier is requested even when page
                // decoding failed.
                if (callback != null) {
                    CoursewareLogger.INSTANCE.info("LiveCoursewareManagerImpl.onEnterRoom=$result")
                    requestCocosFrontier(false, callback)
                }
            }
        }
    }

    /** Follows this user's courseware authorization in the group's auth. */
    private fun bindAuthorizeManager() {
        val onAuth = LiveCoursewareManagerImplBindAuthorizeManagerClosure(this, ClassroomConfig.requireConfig().accountInfo.userId())
        val onAuthError = LiveCoursewareManagerImplBindAuthorizeManagerClosure2(this)
        // An error on the group-auth stream resets the status to no-auth through the second
        // closure.
        disposables.add(authorizeManager.observeGroupAuth().subscribe({ onAuth(it) }, { onAuthError(it) }))
    }

    /**
     * Turns a frontier response into one listener call. The retry flag passes through unchanged to
     * onLoadResult.
     */
    private class FrontierResponseConsumer(
        private val listener: CoursewareListener?,
        private val retry: Boolean
    ) : Consumer<GetNpyFrontierResponse> {
        override fun accept(response: GetNpyFrontierResponse?) {
            var url: String? = null
            // A null response or a missing frontier_urls leaves url as null.
            if (response != null && response.frontier_urls != null) {
                url = response.frontier_urls?.cocos_frontier_url
            }
            val bundle = Bundle()
            bundle.putString("frontier", url)
            bundle.putString("status", "success")
            CoursewareLogger.INSTANCE.info("npy_cocos_frontier", bundle)
            // Null and empty URLs both fall back to onPageSelected(12). The log above records
            // "success" in both cases.
            if (url.isNullOrEmpty()) {
                listener?.onPageSelected(12)
            } else {
                listener?.onLoadResult(retry, url)
            }
        }
    }
}
