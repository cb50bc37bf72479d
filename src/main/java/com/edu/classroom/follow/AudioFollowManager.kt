/*
 * Runs a read-along round for one room. It merges three inputs into one current FollowState2:
 * follow on/off events from the state machine, the follow info of the current page, and
 * push-stream results from the server. Every change is sent to each registered FollowController.
 * Page data picks the current content and shows its text, and FollowOn starts a ContentState
 * round. FollowOff or a final push result ends the round in a StopState. Content and the user's
 * past records arrive in one repository load keyed by content id, and the flags on that load keep
 * it from running twice at once. Follow ids, recording state and the listener list are shared by
 * all these paths, so each handler relies on the state left by the one before.
 */
package com.edu.classroom.follow

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.record.AudioRecorder
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.follow.contract.FollowController
import com.edu.classroom.follow.contract.FollowLogger
import com.edu.classroom.follow.contract.FollowTag
import com.edu.classroom.follow.contract.InteractiveSceneProvider
import com.edu.classroom.follow.control.state.FollowState2
import com.edu.classroom.follow.control.state.HiddenState
import com.edu.classroom.follow.control.state.ContentState
import com.edu.classroom.follow.control.state.ReadContent
import com.edu.classroom.follow.control.state.StopState
import com.edu.classroom.follow.control.state.TextState
import com.edu.classroom.follow.cache.FollowSoundPlayer
import com.edu.classroom.follow.repo.AudioFollowRepository
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.RoomManager
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import edu.drariza.follow.FollowContent
import edu.drariza.follow.FollowData
import edu.drariza.follow.FollowLevel
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowState
import edu.drariza.follow.UserFollowRecord
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import org.json.JSONObject

/**
 * Holds one room's follow state. The scene provider decides live versus playback behaviour, and
 * roomId keys the record request and the log lines.
 */
internal class AudioFollowManager @Inject constructor(private val roomId: String, private val setting: InteractiveSceneProvider, private val fsmManager: FsmManager, private val roomManager: RoomManager) : FollowTag {
    @Inject
    lateinit var dependencies: PlaybackListener

    // 是否录音中
    @Volatile
    private var isRecording = false

    private lateinit var audioRecorder: AudioRecorder

    /**
     * Holds a FollowOn whose content did not match the current page when it arrived. handleNewPage
     * replays it once that page is shown, and it is cleared when consumed or on FollowOff.
     */
    private var currentFollowData: FollowData? = null

    /**
     * When true, onCaptureFollowRead goes on even without a live read subscription and calls
     * onVolumeCheck(false). clearFollowState resets it.
     */
    private var isLowVolume = false
    private var pauseSubject: PublishSubject<Boolean>? = null
    internal var readDisposable: Disposable? = null

    private val listeners = CopyOnWriteArrayList<FollowController>()

    /**
     * Starts hidden. onShow, onPermissionCheck, onStop and onHide are the shown places that
     * replace it.
     */
    internal var currentState: FollowState2 = HiddenState
    private val compositeDisposable = CompositeDisposable()
    private val contentDisposable = CompositeDisposable()
    /**
     * Stores the latest status that differed from lastFieldStatus, including statuses other than
     * FollowOn and FollowOff.
     */
    internal var fieldStatus: FsmField.FieldStatus = FsmField.FieldStatus.FieldStatusUnknown
    /**
     * Starts as FollowOff, so a first FollowOff counts as a repeat and only clears isFollowActive.
     * clearFollowState sets it back to FollowOff so the next FollowOn is handled again.
     */
    private var lastFieldStatus: FsmField.FieldStatus = FsmField.FieldStatus.FollowOff
    /**
     * Start time of the current round. reportFollowResult sends nothing while it is not positive,
     * so reports are skipped until onFollowOn sets it.
     */
    internal var stateStartMs: Long = -1

    /**
     * Id of the previous round, with "" meaning none. setLastFollowId never overwrites it with an
     * empty id, and reportFollowResult skips any id equal to it.
     */
    private var lastFollowId: String = ""

    internal var currentAudioId: String = ""

    internal var currentFollowId: String = ""

    private var prepareStartTs = 0L

    private val audioDisposables: CompositeDisposable by lazy(AudioFollowManagerAudioDisposablesClosure2)

    internal val contentList = ArrayList<ReadContent>()
    /**
     * Maps content id to the user's latest record. putRecordIfAbsent keeps the first record
     * loaded, while putUserRecord lets saveFollowRecord overwrite it.
     */
    private var userFollowRecords: MutableMap<String, UserFollowRecord> = LinkedHashMap()
    /**
     * Holds the key "full_follow_record" only while the full record request is in flight.
     */
    internal val requestingFollowList: MutableSet<String> by lazy(AudioFollowManagerRequestingFollowListClosure2)
    private val ring: FollowSoundPlayer by lazy(AudioFollowManagerRingClosure2)

    private val audioRecorderFactory by lazy(AudioFollowManagerAudioRecorderFactoryClosure2)

    private var isFollowActive = true


    private var followStartMs = 0L

    private var followIndex: Int = 0

    // 当前页面
    private var currentPage: FollowPageInfo? = null

    private val followRepo: AudioFollowRepository by lazy(AudioFollowManagerFollowRepoClosure2)

    internal var hideOnFollowOff = false

    /**
     * Starts at -1, so the first page with version 0 or higher triggers a content load.
     */
    private var lastPageVersion: Int = -1

    /**
     * These counters are only read, as totals attached to the result logs.
     */
    private var pushSuccessCount = 0
    private var pushFailCount = 0

    private var retryIntervalSec: Long = 3L

    internal var isAutoResume: Boolean = true
    private var canResumeOnPlayback: Boolean = true
    internal var isPushEnabled: Boolean = false

    /**
     * Receives every status, including repeats that handleFollowFsm ignores afterwards.
     */
    private var statusSubject: BehaviorSubject<FsmField.FieldStatus> = BehaviorSubject.create<FsmField.FieldStatus>()

    /**
     * Matches the current page's content_id against the loaded contents. If a page is set but its
     * content is missing, it forces a reload and returns null for now. The load calls
     * handleNewPage again when it finishes.
     */
    private fun findCurrentContentState(): ReadContent? {
        if (currentPage == null) {
            return null
        }

        return contentList.find { it.contentId == currentPage?.content_id }
                ?: run {
                    requestFollowList(true)
                    null
                }
    }

    /**
     * Acts only on changes. For example, with lastFieldStatus at FollowOff, a FollowOn runs
     * onFollowOn and becomes the last status; a second FollowOn then returns early. Statuses other
     * than FollowOn and FollowOff are stored but trigger nothing.
     */
    internal fun handleFollowFsm(status: FsmField.FieldStatus, data: FollowData?) {
        statusSubject.onNext(status)
        if (status == lastFieldStatus) {
            if (status == FsmField.FieldStatus.FollowOff) {
                isFollowActive = false
            }
            return
        }
        fieldStatus = status

        FollowLogger.INSTANCE.d("AudioFollowManager.handleFollowFsm() status=$status lastStatus=$lastFieldStatus")

        if (status == FsmField.FieldStatus.FollowOn) {
            onFollowOn(data)
        } else if (status == FsmField.FieldStatus.FollowOff) {
            onFollowOff()
        }

        lastFieldStatus = status
    }

    /**
     * With no matching content the widget hides. Otherwise it shows the page text, replays a
     * parked FollowOn for this content, and restores a stored result.
     */
    internal fun handleNewPage() {
        val newPage = findCurrentContentState()
                ?: run {
                    onHide()
                    return
                }

        FollowLogger.INSTANCE.i("AudioFollowManager.handleNewPage()", Bundle().apply {
            putString("state", currentState::class.java.simpleName)
        })
        // 检查回放状态是否可以恢复
        if (isPlayback() && canResumeOnPlayback) {
            if (currentFollowData?.ContentId == currentPage?.content_id) {
                FollowLogger.INSTANCE.i("AudioFollowManager.handleNewPage() resendFollowOn")
                onFollowOn(currentFollowData)
            }
            return
        }

        // onShow hides any earlier state first, which also stops recording through
        // clearFollowState.
        onShow(TextState(newPage.text))

        // 跟读开始事件早于页面数据到达时，重新处理一次
        if (currentFollowData?.ContentId == currentPage?.content_id) {
            FollowLogger.INSTANCE.i("AudioFollowManager.handleNewPage() resendFollowOn")
            onFollowOn(currentFollowData)
        }

        // Runs after the replay so that a round just started stays in ContentState and is left
        // alone.
        queryLastFollowRecord(newPage)
    }

    /**
     * A newer page version reloads content. The reload is asynchronous, and its completion calls
     * handleNewPage again.
     */
    internal fun handlePageData(data: PageData) {
        if (data.version > lastPageVersion) {
            loadContentAndRecord()
            lastPageVersion = data.version
        }
        // An empty follow list clears the page, and handleNewPage then hides the widget. The same
        // follow entry as before returns with no further work. Otherwise the first entry becomes
        // the current page.
        currentPage = if (data.widget_data?.follow.isNullOrEmpty()) {
            null
        } else if (data.widget_data.follow[0] == currentPage) {
            return
        } else {
            data.widget_data.follow[0]
        }

        FollowLogger.INSTANCE.d("AudioFollowManager.handlePageData() roomId=$roomId;pageId=${data.page_id}" +
                ";state=${currentState::class.java.simpleName}")

        handleNewPage()
    }

    /**
     * Ends the round from the server side.
     */
    internal fun handlePushStreamResponse(response: FollowPushStreamResponse) {
        FollowLogger.INSTANCE.d("AudioFollowManager.handlePushStreamResponse() reponse=$response")
        // 结束推流也会收到
        if (response.need_continue || !isRecorderRunning()) {
            return
        }

        // 结束推流了需要停止录音
        FollowLogger.INSTANCE.i("AudioFollowManager.handlePushStreamResponse()", Bundle().apply {
            putString("level", response.level.toString())
            putString("state", currentState::class.java.simpleName)
        })

        FollowLogger.INSTANCE.i("student_follow_result", Bundle().apply {
            putString("scene", if (isPlayback()) "playback" else "live")
            putInt("push_success_cnt", pushSuccessCount)
            putInt("push_fail_cnt", pushFailCount)
            putInt("level", response.level.value)
        })

        // Recording stops before the Stop event, the saved record and the result report, which
        // uses pushResult 0.
        stopRecord()

        onStop(StopState(response.level, -1, currentFollowId, response.stimulate_content))
        saveFollowRecord(UserFollowRecord(response.level, currentFollowId, response.level))
        reportFollowResult(currentFollowId, currentAudioId, level = response.level,
                startTs = stateStartMs,
                endType = "normal",
                pushResult = 0,
                stimulateContent = response.stimulate_content)
    }

    /**
     * Clears the parked FollowOn so a later page cannot replay it.
     */
    private fun onFollowOff() {
        isFollowActive = false
        currentFollowData = null

        FollowLogger.INSTANCE.i("AudioFollowManager.onFollowOff()", Bundle().apply {
            putString("currentFollowId", currentFollowId)
            putString("state", currentState::class.java.simpleName)
            putBoolean("isFollowBegun", isFollowActive)
        })


        // No round has started since this object was created, so there is nothing to stop.
        if (TextUtils.isEmpty(currentFollowId)) {
            return
        }
        // Only a round still in ContentState gets a Stop event. Other states are left as they are
        // unless hideOnFollowOff is set.
        if (currentState is ContentState) {
            // Code -2 and UnknownLevel mark a round ended by FollowOff rather than by a server
            // result.
            onStop(StopState(FollowLevel.UnknownLevel, -2, currentFollowId))
            if (hideOnFollowOff) {
                onHide()
            }
        } else {
            if (hideOnFollowOff) {
                onHide()
            }
        }
    }

    /**
     * Starts a round for the current content. The follow data must match the content on screen, or
     * it is parked for handleNewPage.
     */
    private fun onFollowOn(followData: FollowData?) {
        if (null == followData) {
            return
        }

        FollowLogger.INSTANCE.i("AudioFollowManager.onFollowOn()", Bundle().apply {
            putString("contentId", followData.ContentId)
            putString("followId", followData.FollowId)
            putString("lastFollowId", lastFollowId)
            putBoolean("isFollowBegun", isFollowActive)
            putString("state", currentState::class.java.simpleName)
        })

        val readContent = findCurrentContentState()

        if (readContent == null || followData.ContentId != readContent.contentId) {
            FollowLogger.INSTANCE.e("AudioFollowManager.onFollowOn() in null - followData.ContentId - ${followData.ContentId} - readContent.contentId - ${readContent?.contentId}")
            currentFollowData = followData
            return
        }

        currentFollowData = null

        // 更新followId
        setLastFollowId(currentFollowId)
        currentFollowId = followData.FollowId
        followStartMs = followData.follow_start_ms

        // In playback without resume, the stored level for this content is shown at once. Only
        // with resume does the replay check below run.
        if (isPlayback()) {
            if (canResumeOnPlayback.not()) {
                // 不支持回放恢复
                val record = userFollowRecords[findCurrentContentState()?.contentId]?.last_level
                        ?: FollowLevel.UnknownLevel
                onStop(StopState(record, 0, currentFollowId))
                return
            }
            // 支持回放恢复
            // 设置状态显示为TextState
            onShow(TextState(readContent.text))
            // 回放重复观看逻辑
            // 已经有跟读过不进行跟读
            val findLevel = readContent.recordList.find { it.last_follow_id == currentFollowId }
            // A record with this follow id is only added by saveFollowRecord in playback. Finding
            // one means this round already finished, so its level is shown instead of starting
            // again.
            if (readContent.recordList.size > 0 && findLevel != null) {
                // 说明已经有上一轮跟读了，跟读结束了
                onStop(StopState(findLevel.last_level, 0, currentFollowId))
                return
            }
        }

        // 同一轮跟读已结束且有结果时，不再重新开始
        if (currentState is StopState && lastFollowId == currentFollowId) {
            if ((currentState as StopState).level > FollowLevel.UnknownLevel) {
                return
            }
        }
        stateStartMs = System.currentTimeMillis()

        // The result is checked each time, because permission can change between rounds.
        onPermissionCheck(hasRecordPermission())
    }

    /**
     * Does nothing when already hidden. Listeners are stopped before recording and subscriptions
     * are cleared.
     */
    internal fun onHide() {
        if (currentState is HiddenState) return
        FollowLogger.INSTANCE.i("AudioFollowManager.onHide()", Bundle().apply {
            putString("state", currentState::class.java.simpleName)
        })
        currentState = HiddenState
        listeners.forEach {
            it.stop()
        }
        clearFollowState()
    }

    /**
     * Enters ContentState whether or not permission is granted, with empty text if the content is
     * gone. Without permission the round is reported with pushResult -1 and the listeners are
     * released.
     */
    private fun onPermissionCheck(hasPermission: Boolean) {
        FollowLogger.INSTANCE.i("AudioFollowManager.onPermissionCheck()", Bundle().apply {
            putString("hasPermission", hasPermission.toString())
            putString("state", currentState::class.java.simpleName)
        })

        // 更新为权限检查状态
        currentState = ContentState(isFollowActive, prepareStartTs, followStartMs, followIndex, findCurrentContentState()?.text
                ?: "")

        if (hasPermission) {
            onPrepare()
        } else {
            reportFollowResult(currentFollowId, currentAudioId, FollowLevel.UnknownLevel, stateStartMs, "normal", pushResult = -1)
            listeners.forEach { listener ->
                listener.release()
            }
        }
    }

    /**
     * The cast holds because its only caller has just set a ContentState.
     */
    private fun onPrepare() {
        FollowLogger.INSTANCE.i("AudioFollowManager.onPrepare()", Bundle().apply {
            putString("state", currentState::class.java.simpleName)
            putString("followState", currentState.toString())
        })
        val state = currentState as ContentState
        // 开始界面展示 && 开始录音
        listeners.forEach { listener ->
            listener.onUpdate(state)
        }
    }

    /**
     * Hiding first runs clearFollowState, which stops any recording and resets lastFieldStatus and
     * lastFollowId before the text state is published.
     */
    private fun onShow(state: TextState) {
        if (currentState !is HiddenState) {
            onHide()
        }
        FollowLogger.INSTANCE.i("AudioFollowManager.onShow()", Bundle().apply {
            putString("state", currentState::class.java.simpleName)
        })
        currentState = state

        listeners.forEach {
            it.onStateChange(state)
        }
    }

    /**
     * Replaces any state, hidden included, and does not stop recording. Callers call stopRecord
     * where needed.
     */
    internal fun onStop(state: StopState) {
        FollowLogger.INSTANCE.i("AudioFollowManager.onStop()", Bundle().apply {
            putString("stopState", state.toString())
            putString("state", currentState::class.java.simpleName)
        })

        currentState = state

        listeners.forEach {
            it.onFollowEvent(state)
        }
    }

    /**
     * Restores a stored result for a shown page that has no running round. Hidden and stopped
     * states are left as they are.
     */
    private fun queryLastFollowRecord(newPage: ReadContent) {
        FollowLogger.INSTANCE.i("AudioFollowManager.queryLastFollowRecord=$currentState")

        if (currentState is HiddenState || currentState is StopState) return
        val followRecord = userFollowRecords[newPage.contentId] ?: return

        // Seeds lastFollowId from the stored record when no previous id is known.
        if (TextUtils.isEmpty(lastFollowId)) {
            setLastFollowId(followRecord.last_follow_id)
        }

        // Not recording and not in ContentState means the page only shows text, so the stored
        // level is displayed directly.
        if (!isRecorderRunning() && currentState !is ContentState) {
            onStop(StopState(followRecord.last_level, 0, currentFollowId))
            return
        }

        // A finished result for the current follow id wins over a recording that is still running.
        if (followRecord.last_level > FollowLevel.UnknownLevel && followRecord.last_follow_id == currentFollowId) {
            // 页面有结果需要停止录音恢复成stop状态
            stopRecord()
            onStop(StopState(followRecord.last_level, 0, currentFollowId))
        }
    }

    /**
     * With force true, this always reaches loadContentAndRecord, which still drops the call if a
     * load is already running.
     */
    private fun requestFollowList(force: Boolean) {
        if (contentList.isNotEmpty() && !force) return

        FollowLogger.INSTANCE.i("AudioFollowManager.requestFollowList()", Bundle().apply {
            putString("force", "$force")
            putString("state", currentState::class.java.simpleName)
        })
        loadContentAndRecord()
    }

    private fun putUserRecord(key: String, value: UserFollowRecord?) {
        if (TextUtils.isEmpty(key) || value == null) {
            return
        }
        userFollowRecords[key] = value
    }

    /**
     * Returns true only between subscribe and finally of the full record request, that is, while
     * it is in flight.
     */
    private fun isFullRecordLoaded(): Boolean {
        return requestingFollowList.find { it == "full_follow_record" } != null
    }

    /**
     * 加载音频内容和记录
     * */
    private fun loadContentAndRecord() {
        if (isFullRecordLoaded()) {
            return
        }

        FollowLogger.INSTANCE.d("AudioFollowManager.loadContentAndRecord")

        userFollowRecords.clear()
        followRepo.getFullFollowRecord(roomId)
                .applySchedulers()
                .doOnSubscribe {
                    requestingFollowList.add("full_follow_record")
                }
                .doFinally {
                    requestingFollowList.remove("full_follow_record")
                }
                .subscribeBy(contentDisposable, {
                    FollowLogger.INSTANCE.i("AudioFollowManager.loadAll")

                    // The map call is used only for its side effects. An entry with a null key or
                    // null value is skipped completely.
                    it.follow_record_map?.map { entry ->
                        if (entry.key != null && entry.value != null) {
                            // A round that has begun but has no user record gets an UnknownLevel
                            // placeholder, with the map key as its follow id.
                            if (entry.value.follow_state == FollowState.FollowStateBegun && entry.value.user_follow_record == null) {
                                // 已开始但还没有跟读记录，先记为未知等级
                                putRecordIfAbsent(entry.key, UserFollowRecord(FollowLevel.UnknownLevel, entry.key, FollowLevel.UnknownLevel))
                            } else {
                                putRecordIfAbsent(entry.key, entry.value.user_follow_record)
                            }
                            contentList.add(buildContentState(entry.value.follow_content))
                        }
                    }

                    // Reprocesses the current page now that contents exist, and may replay a
                    // parked FollowOn.
                    handleNewPage()
                }, AudioFollowManagerLoadContentAndRecordClosure4)
    }

    private fun isPlayback(): Boolean {
        return setting.scene == InteractiveScene.InteractiveScenePlayback
    }

    /**
     * Keeps the first record for a key. An empty key or a null value is ignored.
     */
    internal fun putRecordIfAbsent(key: String, value: UserFollowRecord?) {
        if (TextUtils.isEmpty(key) || userFollowRecords[key] != null || value == null) {
            return
        }
        putUserRecord(key, value)
    }

    private fun setLastFollowId(lastId: String) {
        if (TextUtils.isEmpty(lastId)) {
            return
        }
        lastFollowId = lastId
    }

    /**
     * Live rooms only update the map. Playback also adds the record to the content's recordList
     * unless one with the same follow id is already there. For example, saving follow id "a" twice
     * leaves one entry, which onFollowOn later finds so the round does not restart.
     */
    internal fun saveFollowRecord(record: UserFollowRecord) {
        val readContent = findCurrentContentState()
        if (readContent == null) {
            return
        }

        putUserRecord(readContent.contentId, record)

        if (!isPlayback()) {
            return
        }

        var oldRecord: UserFollowRecord? = null
        readContent.recordList.forEach {
            if (it.last_follow_id == record.last_follow_id) {
                oldRecord = it
            }
        }
        if (oldRecord == null) {
            readContent.recordList += record
        }
    }

    /**
     * Uses clear rather than dispose, so compositeDisposable can still take new subscriptions
     * after a hide.
     */
    private fun clearFollowState() {
        FollowLogger.INSTANCE.d("AudioFollowManager.clear() state=${currentState::class.java.simpleName}")
        lastFieldStatus = FsmField.FieldStatus.FollowOff
        lastFollowId = ""
        compositeDisposable.clear()
        ring.release()
        stopRecord()
        isLowVolume = false
    }

    /**
     * Stops the recorder, drops the audio subscriptions, then releases the recorder. The flag is
     * cleared last, so isRecorderRunning keeps reporting true until teardown finishes.
     */
    private fun stopRecord() {
        FollowLogger.INSTANCE.d("AudioFollowManager.stopRecord() state=${currentState::class.java.simpleName}")

        if (isRecording.not()) {
            return
        }

        audioRecorder.stop()
        audioDisposables.clear()
        audioRecorder.release()

        isRecording = false
    }

    /**
     * Each content gets its own empty record list, which saveFollowRecord fills during playback.
     */
    internal fun buildContentState(followContent: FollowContent): ReadContent {
        val recordList = ArrayList<UserFollowRecord>()
        return ReadContent(followContent.content_id, followContent.content_type, followContent.text, recordList)
    }

    private fun hasRecordPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(ClassroomConfig.requireConfig().context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            false
        }
    }

    internal fun onRecordStatus(status: String) {
    }

    /**
     * Without a pause subject and a live read subscription, it returns unless the volume is low. A
     * live subscription is sent true, and a low volume flag is passed to onVolumeCheck(false).
     */
    fun onCaptureFollowRead() {
        FollowLogger.INSTANCE.d("AudioFollowManager.onCaptureFollowRead isLowVolume=$isLowVolume")
        if (pauseSubject == null || readDisposable?.isDisposed != false) {
            if (!isLowVolume) {
                return
            }
        }
        if (readDisposable?.isDisposed == false) pauseSubject!!.onNext(true)
        if (isLowVolume) onVolumeCheck(false)
    }

    internal fun processVolume(levels: DoubleArray) {
    }

    internal fun onVolumeCheck(lowVolume: Boolean) {
    }

    /**
     * Checks the flag before reading the recorder, so the lateinit recorder is not read before it
     * is assigned.
     */
    internal fun isRecorderRunning(): Boolean {
        if (isRecording.not()) {
            return false
        }

        return audioRecorder.isRecording
    }

    /**
     * Reports once per round to the logger and the SDK monitor. The report is skipped when the id
     * equals lastFollowId or the start time is not positive. Duration is now minus startTs: for
     * example, a start of 1000 and an end of 4500 gives 3500 ms. The content id is empty if no
     * current content is found.
     */
    internal fun reportFollowResult(followId: String, audioId: String, level: FollowLevel = FollowLevel.UnknownLevel, startTs: Long = 0L, endType: String = "", pushResult: Int, stimulateContent: String = "") {
        if (followId == lastFollowId) return
        if (startTs <= 0L) return
        val endTs = System.currentTimeMillis()
        val contentId = findCurrentContentState()?.contentId.orEmpty()
        val duration = endTs - startTs
        FollowLogger.INSTANCE.i("follow_result", Bundle().apply {
            putString("follow_id", followId)
            putString("content_id", contentId)
            putString("audio_id", audioId)
            putInt("level", level.value)
            putString("stimulate_content", stimulateContent)
            putLong("duration", duration)
            putString("end_type", endType)
            putInt("push_success_cnt", pushSuccessCount)
            putInt("push_fail_cnt", pushFailCount)
            putInt("status", pushResult)
        })
        val logCategory = JSONObject()
                .put("push_result", pushResult)
        val logMetrics = JSONObject()
                .put("follow_id", followId)
        logMetrics.put("content_id", contentId)
        logMetrics.put("audio_id", audioId)
        logMetrics.put("level", level.value)
        logMetrics.put("start_ts", startTs)
        logMetrics.put("end_ts", endTs)
        logMetrics.put("end_type", endType)
        logMetrics.put("push_success_cnt", pushSuccessCount)
        logMetrics.put("push_fail_cnt", pushFailCount)
        SdkMonitor.monitorEvent("classroom_follow_service", logCategory, null, logMetrics)
    }
}
