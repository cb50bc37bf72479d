/*
 * Keeps the room's coursewares and their pages in memory and turns each page update from the room
 * into a KeynotePage published through LiveData, with the shown Page also emitted on an Rx
 * subject. An incoming PageData goes through handlePageDataUpdate. When its courseware is cached
 * and the page version is unchanged, handlePageData configures the interactive and Cocos helpers
 * and builds the page; otherwise the courseware list is fetched from the local cache and the
 * server, and a page missing from the cache is fetched on its own. Fetch results replace or merge
 * the shared maps, and a fetch that completes while nothing is shown retries the last PageData.
 * Subclasses bind the page and equipment streams, start and stop resource preloading, and call
 * doOnExitRoom to drop subscriptions and cached state.
 */
package com.edu.classroom.courseware

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.authorize.AuthLogger
import com.edu.classroom.authorize.group.GroupAuthSource
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.CoursewareListener
import com.edu.classroom.courseware.api.CoursewareObserver
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CoursewareErrorReporter
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageConverter
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.CocosWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import com.edu.classroom.courseware.api.provider.keynote.logging.KeynotePageReporter
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteRenderHelper
import com.edu.classroom.courseware.api.provider.keynote.normal.c.CoursewareCache
import com.edu.classroom.courseware.repo.CoursewareRepo
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.user.api.UserStudentListService
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.ErrNo
import edu.drariza.common.UserVideoMode
import edu.drariza.common.UserWindowMode
import edu.drariza.page.Courseware
import edu.drariza.page.FileContent
import edu.drariza.page.FileSource
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class BaseCoursewareManagerImpl(private val roomId: String) : CoursewareObserver, CoroutineScope {

    /**
     * Backs coroutineContext, so launch in fetchRoomPage runs on the main dispatcher.
     */
    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * key coursewareId, key pageId
     */
    private val pagesByCoursewareId: ConcurrentHashMap<String, Map<String, Page>> = ConcurrentHashMap()
    /**
     * Courseware by id; whether an update's courseware is present here decides between showing the
     * page directly and fetching the courseware first.
     */
    private val coursewareMap: ConcurrentHashMap<String, Courseware> = ConcurrentHashMap()

    /**
     * Receives AUTHORITY and STATUS events in list order.
     */
    private val interactiveListeners: MutableList<InteractiveEventListener> = ArrayList()

    /**
     * State read before fetches: ready marks a courseware-list request in flight, the blocked and
     * allowed checks and their counters gate repeated failures, and disabled is true while a page
     * fetch runs.
     */
    private val coursewareDataController: CoursewareDataController by lazy(BaseCoursewareManagerImplCoursewareDataControllerClosure2)

    /**
     * Holds the Rx subscriptions made here and in subclasses; doOnExitRoom clears it.
     */
    protected val disposables: CompositeDisposable by lazy(BaseCoursewareManagerImplDisposablesClosure2)
    /**
     * Read through isCocosOptimizeEnabled to choose how interactive info is applied to Cocos
     * pages.
     */
    private val cocosOptimize: Boolean by lazy(BaseCoursewareManagerImplCocosOptimizeClosure2)

    /**
     * Starts as Unknown and the LiveData is seeded with it, so observers see Unknown until a known
     * mode arrives.
     */
    private var videoMode = UserVideoMode.UserVideoModeUnknown
    private val videoModeLiveData = MutableLiveData<UserVideoMode>().apply { value = videoMode }
    private val windowModeLiveData = MutableLiveData<UserWindowMode>()

    /**
     * The page on screen; a null value means nothing is shown, which both fetch callbacks check
     * before retrying currentPageData.
     */
    protected val mutableKeynotePage = MutableLiveData<KeynotePage>()
    private val readOnlyKeynotePage: LiveData<KeynotePage> = mutableKeynotePage

    override fun getKeynotePageLiveData(): LiveData<KeynotePage> = readOnlyKeynotePage

    /**
     * Emitted only when a page is actually shown; as a BehaviorSubject it replays the latest page
     * to new subscribers.
     */
    private val selectedPageSubject: BehaviorSubject<Page> = BehaviorSubject.create()
    /**
     * Emitted for each update whose page is already cached, even when that update leads to a
     * refetch rather than a shown page.
     */
    private val currentPageSubject: BehaviorSubject<Page> = BehaviorSubject.create()

    /**
     * hide() stops callers from casting back to the subject and pushing pages.
     */
    override fun observeSelectedPage(): Observable<Page> = selectedPageSubject.hide()

    /**
     * -1 means no version seen yet; the first update adopts its version.
     */
    private var pageVersion: Int = -1

    private var cocosEnabled: Boolean = false
    /**
     * True only while the status is full auth.
     */
    private var authGranted: Boolean = false

    @Inject
    lateinit var repo: CoursewareRepo

    @Inject
    lateinit var pageApi: PageDataProvider

    @Inject
    lateinit var messageFsm: FsmManager

    @Inject
    lateinit var messageCenter: MessageSession

    @Inject
    lateinit var userApi: UserStudentListService

    @Inject
    lateinit var authorizeManager: GroupAuthSource

    /**
     * Latest update received, kept so a fetch that completes later can show it.
     */
    private var currentPageData: PageData? = null

    protected var coursewareListener: CoursewareListener? = null

    /**
     * Returns null when either the courseware or the page id is absent.
     */
    private fun findPage(courseWareId: String, pageId: String): Page? {
        return pagesByCoursewareId[courseWareId]?.get(pageId)
    }

    private fun fetchCoursewareById(coursewareId: String) {
        // Both requests run asynchronously and each success replaces the maps through
        // cacheCoursewareList, so whichever callback finishes last decides what stays cached.
        fetchLocalCourseware(coursewareId)
        fetchRoomCourseware(coursewareId = coursewareId)
    }

    private fun fetchPageFromNetwork(pageData: PageData) {
        // Uploaded files skip the permission check; every other source is checked against the
        // controller.
        fetchRoomPage(pageData, pageData.file_data.file_source != FileSource.SourceUpload)
    }

    /**
     * Configures the shared interactive, Cocos, reporter and render helpers for this courseware,
     * then publishes the page or starts a fetch for it.
     */
    private fun handlePageData(pageData: PageData, courseware: Courseware) {
        courseware.interactive_info?.let {
            // Cocos pages use applyInteractiveInfo only with the optimization on; every other case
            // uses updateInteractive.
            if (pageData.file_data.file_type == FileType.FileTypeCocos && isCocosOptimizeEnabled()) {
                LegoParamsManager.applyInteractiveInfo(it)
            } else {
                LegoParamsManager.updateInteractive(it)
            }
        }
        // While Cocos is not enabled, the courseware's cocos info is pushed again on every handled
        // page.
        if (!cocosEnabled) {
            CocosWebViewManager.updateCocosInfo(courseware.cocos_info)
        }
        KeynotePageReporter.updateInteractiveType(courseware)
        // Assigned only when it differs by equals.
        if (KeynoteRenderHelper.courseware != courseware) {
            KeynoteRenderHelper.courseware = courseware
        }
        // Inserted and copied pages publish their own KeynotePage, so the cached-page path below
        // is skipped.
        if (showKeynotePageFromSource(pageData, courseware)) {
            return
        }
        // A missing page is only fetched and merged into the cache; this call publishes nothing
        // for it.
        val page = findPage(courseWareId = pageData.courseware_id, pageId = pageData.page_id)
            ?: return fetchPageFromNetwork(pageData)

        selectedPageSubject.onNext(page)
        val current = mutableKeynotePage.value
        val newPage = KeynotePageConverter.toKeynotePage(pageData.courseware_id, page, courseware)
        newPage.interactiveSeqId = pageData.file_data.interactive_status_seq_id
        newPage.interactiveIndex = pageData.file_data.interactive_index
        newPage.cocosSeqId = pageData.file_data.cocos_status_seq_id
        newPage.cocosIndex = pageData.file_data.cocos_index
        newPage.pageLayout = pageData.page_layout

        // For a page equal to the one shown, the interaction and Cocos positions are copied onto
        // the shown object and no receive log is written; newPage is published in both branches.
        if (current != null && current == newPage) {
            current.interactiveIndex = newPage.interactiveIndex
            current.interactiveSeqId = newPage.interactiveSeqId
            current.cocosIndex = newPage.cocosIndex
            current.cocosSeqId = newPage.cocosSeqId
        } else {
            CoursewareLogger.INSTANCE.info("courseware_receive_page page_id=${newPage.pageId} pageType:${newPage.pageType}")
        }
        QualityMonitor.reportPreCoursewareDurationOnce()
        mutableKeynotePage.value = newPage
    }

    /**
     * Returns null when the file content is null, the origin page is not found, or the content is
     * neither origin, rest nor blank.
     */
    private fun buildCopyPage(pageData: PageData, courseware: Courseware): KeynotePage? {
        val fileData = pageData.file_data
        val fileContent = fileData.file_content
        var copiedPage: KeynotePage? = null
        if (fileContent != null) {
            when (fileContent) {
                FileContent.ContentOrigin -> {
                    // Takes the first courseware page whose file id matches the copy id; later
                    // matches are ignored.
                    val page = courseware.page_list.firstOrNull { page -> page.file.file_id == fileData.copy_file_id }
                    if (page == null) {
                        CoursewareLogger.INSTANCE.warn("not found page for copy file id: ${fileData.copy_file_id}")
                    }
                    if (page != null) {
                        selectedPageSubject.onNext(page)
                        val newPage = KeynotePageConverter.toKeynotePage(pageData.courseware_id, page, courseware)
                        newPage.interactiveSeqId = pageData.file_data.interactive_status_seq_id
                        newPage.interactiveIndex = pageData.file_data.interactive_index
                        newPage.cocosSeqId = pageData.file_data.cocos_status_seq_id
                        newPage.cocosIndex = pageData.file_data.cocos_index
                        newPage.pageLayout = pageData.page_layout
                        copiedPage = newPage
                    }
                }
                FileContent.ContentRest, FileContent.ContentBlank -> {
                    copiedPage = KeynotePage(pageData.page_id, pageData.courseware_id).apply {
                        // URLs are keyed by the content's numeric value; with no entry the
                        // addresses stay unset, and an entry must hold at least two image and two
                        // PDF URLs, index 0 going to the plain field and index 1 to the Bk field.
                        val pageUrlInfo = courseware.content_urls[pageData.file_data.file_content.value]
                        pageUrlInfo?.let {
                            val webImgUrls = it.img_urls
                            this.pageWebpAddr = webImgUrls[0]
                            this.pageWebpBkAddr = webImgUrls[1]

                            val pdfUrls = it.pdf_urls
                            this.pageAddr = pdfUrls[0]
                            this.pageBkAddr = pdfUrls[1]
                        }
                        pageType = pageData.file_data.file_type
                        interactiveInfo = courseware.interactive_info
                        interactiveIndex = pageData.file_data.interactive_index
                        pageId = pageData.page_id
                        this.pageNum = pageData.file_data.file_index
                        setPageContent(pageData.file_data.file_content.value)
                        coursewareId = pageData.courseware_id
                        interactiveSeqId = pageData.file_data.interactive_status_seq_id
                        cocosInfo = courseware.cocos_info
                        cocosSeqId = pageData.file_data.cocos_status_seq_id
                        cocosIndex = pageData.file_data.cocos_index
                        setStatus(2)
                    }
                }
                else -> {}
            }
        }
        return copiedPage
    }

    /**
     * Logs only on transitions: full auth then a partial status logs revoke_auth and sets
     * authGranted false; a second partial status logs nothing.
     */
    private fun updateAuthState(authStatus: AuthStatus?) {
        val state = authStatus == AuthStatus.AuthStatusFullAuth
        if (state != authGranted) {
            val message = if (state) "grant_auth" else "revoke_auth"
            AuthLogger.instance.info(message, Bundle().apply {
                putInt("type", AuthType.AuthTypeCourseware.value)
            })
            authGranted = state
        }
    }

    internal fun onAuthStatusChanged(authStatus: AuthStatus?) {
        updateAuthState(authStatus)
        // A null status still sets authGranted false through updateAuthState but is not forwarded
        // to listeners.
        authStatus?.let { status ->
            interactiveListeners.forEach {
                it.onEventMessage(InteractiveEventMessageType.AUTHORITY, status)
            }
        }
    }

    protected open fun onInteractiveStatusChanged(status: InteractiveStatusInfo?) {
        // A null status is dropped; listeners get only non-null statuses.
        status ?: return
        interactiveListeners.forEach {
            it.onEventMessage(InteractiveEventMessageType.STATUS, status)
        }
    }

    /**
     * With pageVersion -1 and a first update of version 3, pageVersion becomes 3; if that
     * courseware is cached the versions match and the page is handled, and a later version 4 sets
     * pageVersion to 4 and refetches instead.
     */
    internal fun handlePageDataUpdate(pageData: PageData) {
        CoursewareLogger.INSTANCE.debug("handle page data courseware_id:${pageData.courseware_id} page_id:${pageData.page_id} page_type:${pageData.page_type}")
        this.currentPageData = pageData
        // Emitted before the version check, so it fires even for updates that end in a refetch.
        findPage(courseWareId = pageData.courseware_id, pageId = pageData.page_id)?.let {
            currentPageSubject.onNext(it)
        }
        if (pageVersion == -1) {
            pageVersion = pageData.version
        }
        val courseware = coursewareMap[pageData.courseware_id]
        if (courseware != null) {
            // On a version change the page is not shown here; the fetch's success handler retries
            // currentPageData only if no page is shown yet.
            if (pageData.version == null || pageData.version != pageVersion) {
                pageVersion = pageData.version
                val extra = Bundle()
                extra.putInt("version", pageData.version)
                extra.putString("courseware_id", pageData.courseware_id)
                CoursewareLogger.INSTANCE.info("courseware_change_courseware", extra)
                fetchRoomCourseware(coursewareId = pageData.courseware_id)
            } else {
                handlePageData(pageData, courseware)
            }
        } else {
            // Courseware not cached yet: adopt this version and fetch it from both the local cache
            // and the server.
            pageVersion = pageData.version
            fetchCoursewareById(pageData.courseware_id)
        }
    }

    protected fun setCocosEnabled(enabled: Boolean) {
        this.cocosEnabled = enabled
    }

    /**
     * Points the preloader at this room, schedules the preload from the begin time, stops running
     * tasks unless preload is forced, then enters in-class mode before release.
     */
    protected fun startResourceManager(result: RoomModuleInfo) {
        ResourceManagerImpl.currentRoomId = roomId
        // A missing scheduled begin time is passed as 0.
        ResourceManagerImpl.scheduleRoomPreload(disposables, result.roomInfo.scheduled_begin_ts ?: 0L)
        if (!ResourceManagerImpl.isForcedPreload) {
            ResourceManagerImpl.stopTasks()
        }
        ResourceManagerImpl.setInClassMode(true)
        ResourceManagerImpl.release()
    }

    /**
     * Leaves in-class mode and resets the preloader.
     */
    protected fun stopResourceManager() {
        ResourceManagerImpl.setInClassMode(false)
        ResourceManagerImpl.reset()
    }

    /**
     * Replaces both maps wholesale; page maps are LinkedHashMaps so page_list order is kept, and a
     * duplicate page or courseware id keeps the last entry.
     */
    private fun cacheCoursewareList(list: List<Courseware>) {
        pagesByCoursewareId.clear()
        coursewareMap.clear()
        val coursewares = list
            .map { courseware ->
                val courseWareId = courseware.courseware_id
                val pageMap = courseware.page_list.map { page ->
                    page.page_id to page
                }.toMap(LinkedHashMap())
                pagesByCoursewareId[courseWareId] = pageMap
                courseware.courseware_id to courseware
            }.toMap()
        coursewareMap.putAll(coursewares)
    }

    /**
     * No-op for a null courseware id or an empty page map.
     */
    private fun mergePageMap(courseWareId: String?, pageMap: Map<String, Page>) {
        if (courseWareId == null || pageMap.isEmpty()) {
            return
        }

        // Maps built by cacheCoursewareList cast to MutableMap, and for an unknown courseware a
        // new map is used; fetched pages replace cached ones with the same id.
        val currentPageMap = pagesByCoursewareId[courseWareId] as? MutableMap ?: mutableMapOf()
        currentPageMap.putAll(pageMap)

        pagesByCoursewareId[courseWareId] = currentPageMap
    }

    /**
     * From Unknown, a new mode X is logged and published; a later Unknown differs from X, so it is
     * logged but ignored and the mode stays X.
     */
    private fun setVideoMode(videoMode: UserVideoMode) {
        if (this.videoMode != videoMode) {
            CoursewareLogger.INSTANCE.info("setVideoMode: videoMode = ${videoMode.name}")
            if (videoMode != UserVideoMode.UserVideoModeUnknown) {
                videoModeLiveData.value = videoMode
                this.videoMode = videoMode
            }
        }
    }

    internal fun handleEquipmentMessage(data: CommonFieldData<EquipmentFsmField>) {
        val videoMode = data.data.video_mode
        setVideoMode(videoMode)
    }

    /**
     * Skipped when the cache is disabled; on a hit the cached courseware replaces every cached
     * courseware and page.
     */
    private fun fetchLocalCourseware(coursewareId: String) {
        if (!CoursewareCache.isCacheEnabled()) return
        CoursewareCache.loadCourseware(coursewareId).applySchedulers()
            .subscribeBy(disposables, { response ->
                if (response != null) {
                    CoursewareLogger.INSTANCE.debug("BaseCoursewareManager#fetchLocalCourseware, hasCache")
                    cacheCoursewareList(listOf(response))

                    // A hit while no page is shown retries the last update against the cached
                    // courseware.
                    if (mutableKeynotePage.value == null && currentPageData != null) {
                        CoursewareLogger.INSTANCE.debug("BaseCoursewareManager#fetchLocalCourseware, retry page:$currentPageData")
                        handlePageData(currentPageData!!, response)
                    }
                }
                // Monitor value is 1 for a hit, 0 for a miss and -1 when loading failed.
                sendFetchResultMonitor(if (response != null) 1 else 0)
            }, {
                sendFetchResultMonitor(-1)
            })
    }

    private fun sendFetchResultMonitor(result: Int) {
        SdkMonitor.monitorEvent("classroom_courseware_service", JSONObject().apply {
            put("fetch_local_courseware_result", result)
        })
    }

    /**
     * Fetches the whole room's courseware list; coursewareId only drives the gating, logs and
     * failure counting.
     */
    private fun fetchRoomCourseware(isInitFetching: Boolean = false, coursewareId: String) {
        if (!isInitFetching) {
            // ready works as an in-flight flag, so a non-initial call made while a request runs
            // does nothing.
            if (coursewareDataController.ready) {
                return
            }

            // A blocked courseware clears the shown page instead of fetching.
            if (coursewareDataController.isCoursewareBlocked(coursewareId)) {
                mutableKeynotePage.value = null
                return
            }
        }

        // With isInitFetching true both checks are skipped, but the flag is still set until the
        // request completes.
        coursewareDataController.ready = true
        val bundle = Bundle().apply {
            putString("courseware_id", coursewareId)
        }
        CoursewareLogger.INSTANCE.info("fetch_courseware_list", bundle)
        val requestTime = NtpClock.currentTimeMillis()
        KeynotePageReporter.recordLoadStartTime(type = null, loadStartTime = requestTime)
        repo.fetchCoursewareObservable(roomId)
            .applySchedulers()
            .subscribeBy(disposables, { response ->
                val coursewareList = response.courseware_list
                val defaultId = response.default_courseware_id
                CoursewareLogger.INSTANCE.debug("BaseCoursewareManager fetchRoomCourseware defaultId:$defaultId size:${coursewareList.size} coursewareList:$coursewareList ")
                val defaultPage = coursewareList.find { it.courseware_id == defaultId }
                if (Logger.debug()) {
                    coursewareList.forEach {
                        Logger.d("BaseCoursewareManager", "fetchRoomCourseware course list courseware_id:${it.courseware_id}")
                    }
                }
                // The fresh list replaces the in-memory maps and is then saved to the local cache.
                cacheCoursewareList(coursewareList)
                CoursewareCache.saveCoursewares(coursewareList)
                // Web views are preloaded for the default courseware, or the first in the list
                // when no default matches.
                val preloadCourseware = defaultPage ?: coursewareList[0]
                WebViewFactory.preloadWebViews(
                        context = ClassroomConfig.requireConfig().context,
                        interactiveInfo = preloadCourseware.interactive_info,
                        cocosInfo = preloadCourseware.cocos_info,
                        forceCreate = false
                )

                // Retries the last update only when nothing is shown and its courseware is in the
                // fresh list.
                if (mutableKeynotePage.value == null && currentPageData != null) {
                    CoursewareLogger.INSTANCE.debug("BaseCoursewareManager fetchRoomCourseware retry page:$currentPageData")
                    coursewareList.find { it.courseware_id == currentPageData!!.courseware_id }?.let {
                        handlePageData(currentPageData!!, it)
                    }
                }
                val extra = Bundle().apply {
                    putString("courseware_id", coursewareId)
                }
                CoursewareLogger.INSTANCE.info("fetch_courseware_list_success", extra)
                // Clearing the flag lets the next non-initial call fetch again.
                coursewareDataController.ready = false
                val duration = NtpClock.currentTimeMillis() - requestTime
                KeynotePageReporter.reportInfoGet(duration = duration, coursewareId = defaultId ?: "")
            }, { e ->
                coursewareListener?.onPageChanged(14, (e as? ApiServerException)?.errNo ?: ErrNo.SERVER_INTERNAL_ERROR.value)
                if (!isInitFetching) {
                    // Only non-initial failures count toward blocking the courseware.
                    coursewareDataController.incrementCoursewareCount(coursewareId)
                }
                val property = Bundle().apply {
                    putString("room_id", roomId)
                    putString("courseware_id", coursewareId)
                    putBoolean("is_init", isInitFetching)
                }
                CoursewareErrorReporter.reportError(property, e)
                // Cleared on failure too, so a failed request does not block later calls through
                // the in-flight check.
                coursewareDataController.ready = false
                val duration = NtpClock.currentTimeMillis() - requestTime
                KeynotePageReporter.reportInfoGet(duration = duration, coursewareId = coursewareId, status = 14, code = "not_support", cause = java.lang.String.valueOf(e.cause))
            })
    }

    /**
     * Returns early without fetching when either id is null or the page is not allowed.
     */
    private fun fetchRoomPage(pageData: PageData, needCheckPermission: Boolean) {
        val courseWareId = pageData.courseware_id ?: return
        val pageId = pageData.page_id ?: return

        if (needCheckPermission && !coursewareDataController.isPageAllowed(courseWareId, pageId)) return
        // disabled stays true from here until the coroutine's finally block.
        coursewareDataController.disabled = true

        // fetchPages suspends inside MainScope; on success the page is merged into the cache but
        // not shown.
        this.launch {
            val extra = Bundle().apply {
                putString("courseware_id", courseWareId)
                putString("page_ids", pageId)
            }
            try {
                CoursewareLogger.INSTANCE.info("fetch_page_ids", extra)
                val pageMap = repo.fetchPages(roomId, courseWareId, listOf(pageId))
                mergePageMap(courseWareId, pageMap.orEmpty())
                CoursewareLogger.INSTANCE.info("fetch_page_ids_success", extra)
            } catch (ex: Throwable) {
                // Failures are counted per page, which feeds the allowed check on later calls.
                coursewareDataController.incrementPageCount(courseWareId, pageId)
                CoursewareLogger.INSTANCE.error("fetch_page_ids_failed", ex, extra)
            } finally {
                coursewareDataController.disabled = false
            }
        }
    }

    /**
     * Returns true for inserted and copied files after publishing their page, false for any other
     * source including null file data.
     */
    private fun showKeynotePageFromSource(pageData: PageData, courseware: Courseware): Boolean {
        val fileData = pageData.file_data
        return when (fileData?.file_source) {
            FileSource.SourceInsert -> {
                // Inserted pages are built straight from the update and the courseware's content
                // URLs, with no cached Page involved.
                mutableKeynotePage.value = KeynotePage(pageData.page_id, pageData.courseware_id).apply {
                    val pageUrlInfo = courseware.content_urls[pageData.file_data.file_content.value]
                    pageUrlInfo?.let {
                        val webImgUrls = it.img_urls
                        this.pageWebpAddr = webImgUrls[0]
                        this.pageWebpBkAddr = webImgUrls[1]

                        val pdfUrls = it.pdf_urls
                        this.pageAddr = pdfUrls[0]
                        this.pageBkAddr = pdfUrls[1]
                    }
                    pageType = pageData.file_data.file_type
                    interactiveInfo = courseware.interactive_info
                    interactiveIndex = pageData.file_data.interactive_index
                    pageId = pageData.page_id
                    this.pageNum = pageData.file_data.file_index
                    setPageContent(pageData.file_data.file_content.value)
                    coursewareId = pageData.courseware_id
                    interactiveSeqId = pageData.file_data.interactive_status_seq_id
                    cocosInfo = courseware.cocos_info
                    cocosSeqId = pageData.file_data.cocos_status_seq_id
                    cocosIndex = pageData.file_data.cocos_index
                    setStatus(2)

                    this.pageType = pageData.file_data.file_type
                }
                CoursewareLogger.INSTANCE.info("BaseCoursewareManager show keynotePage ", Bundle().apply { putString("source", "insert") })
                true
            }
            FileSource.SourceCopy -> {
                // A copy that cannot be built publishes null, which clears the shown page.
                mutableKeynotePage.value = buildCopyPage(pageData, courseware)?.apply {
                    pageType = pageData.file_data.file_type
                }
                CoursewareLogger.INSTANCE.info("BaseCoursewareManager show keynotePage", Bundle().apply { putString("source", "copy") })
                true
            }
            else -> false
        }
    }

    private fun isCocosOptimizeEnabled() = cocosOptimize

    /** Shows each page the room's page field turns to. */
    protected fun bindPageManager() {
        val onPageData = BaseCoursewareManagerImplBindPageManagerClosure(this)
        // Added to disposables so doOnExitRoom ends the subscription.
        disposables.add(pageApi.observePageData().subscribe { onPageData(it) })
    }

    /** Follows the video mode of the room's equipment field. */
    protected fun checkVideoModel() {
        disposables.add(
            messageFsm.observe<CommonFieldData<EquipmentFsmField>>(
                "courseware", "equipment", BaseCoursewareManagerImplCheckVideoModelClosure(this)
            )
        )
    }

    /** Drops the room's subscriptions, coursewares and pages when it is left. */
    protected fun doOnExitRoom() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // adds.
        disposables.clear()
        pagesByCoursewareId.clear()
        coursewareMap.clear()
        currentPageData = null
        // postValue sets the value asynchronously on the main thread, so this works from any
        // thread.
        mutableKeynotePage.postValue(null)
    }
}
