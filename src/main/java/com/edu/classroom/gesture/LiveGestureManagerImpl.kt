/*
 * Drives hand-gesture interaction in a live class: it keeps the supported gesture configs, reacts
 * to server state-machine and statistics messages, runs a camera-based detector and reports
 * results. handleMessage registers a sign-in observer, and each signed-in value runs initDetector,
 * which loads configs, subscribes to message topics and waits for the RTC effect model to produce
 * a detector. FSM messages go through handleGestureFsm into state copies that publishState stores
 * in gestureState and emits on stateSubject. Detector callbacks such as onMatchStart, onMatchEnd
 * and onDetectStop change or re-emit that same state and upload results. flush undoes the setup by
 * cleaning up detection, cancelling scope and removing the sign-in observer.
 */
package com.edu.classroom.gesture

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.event.EventListener
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.impl.GestureService
import com.edu.classroom.gesture.LiveGestureListener
import com.edu.classroom.gesture.contract.GestureManager
import com.edu.classroom.gesture.lifecycle.GestureLifecycle
import com.edu.classroom.gesture.model.GestureConfig
import com.edu.classroom.gesture.model.GestureInfo
import com.edu.classroom.gesture.model.GestureRecord2
import com.edu.classroom.gesture.model.GestureState
import com.edu.classroom.gesture.model.StateCode
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.GroupStateManager
import com.edu.classroom.quiz.api.QuizInfoProvider
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.rtc.api.StateListener
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.signin.config.SignInStatusSource
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GestureEventType
import edu.drariza.common.GestureType
import edu.drariza.common.GroupGestureInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.gesture.GestureBannerInfo
import edu.drariza.gesture.GestureFsmData
import edu.drariza.gesture.GestureTypeConfig
import edu.drariza.gesture.GestureUploadRequest
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * messageManager is nullable; when it is null no topic callbacks are added, so no FSM or
 * statistics messages ever reach this class.
 */
class LiveGestureManagerImpl @Inject constructor(
    private var messageManager: MessageSession?,
    private val groupStateManager: GroupStateManager,
    internal var repo: GestureService,
    private var rtcManager: RtcApi,
    internal var quizManager: QuizInfoProvider,
    private var signInManager: SignInStatusSource
) : LiveGestureListener, GestureLifecycle, GestureManager {

    /**
     * Sign-in observer made by handleMessage and registered with observeForever; only flush
     * removes it.
     */
    private var finishObserver: Observer<Boolean>? = null
    /**
     * The RTC-backed handler; both the init listener and initDetector create it only while it is
     * null, so those paths build it at most once.
     */
    private var detector: GestureHandler? = null
    /**
     * Rebuilt each time detectorLiveData emits a handler; cleanup stops it.
     */
    private var detectorState: HandGestureDetector? = null
    private var detectorObserver: Observer<GestureHandler>? = null
    /**
     * Only stored and exposed through its getter and setter here.
     */
    internal var quizObserver: Observer<QuizInfo>? = null

    // 支持的手势key集合
    private val keysSubject = PublishSubject.create<Set<Int>>()

    // 手势配置
    private val gestureConfigs = HashMap<Int, GestureConfig>()

    // 状态流
    private val stateSubject = PublishSubject.create<GestureState>()

    internal val groupInfoLiveData = MutableLiveData<GroupGestureInfo>()

    // 当前状态
    private var gestureState = GestureState()

    /**
     * Written with postValue, so callers on any thread can hand a detector to the main-thread
     * observer.
     */
    private var detectorLiveData = MutableLiveData<GestureHandler>()
    internal var scope: CoroutineScope? = null
    /**
     * Highest FSM seq_id handled so far; messages with an equal or lower id are dropped.
     */
    private var lastSeqId = 0L
    private var busy = false
    /**
     * Set to true by onAppBackground and false by onAppForeground, then reported as
     * in_class_status 1 or 0.
     */
    private var inClass = true
    /**
     * Set by initDetector and cleared by cleanup; flush only calls cleanup while it is true.
     */
    private var running = false
    /**
     * While non-null, FSM messages are ignored, matches upload begin and end events, and cleanup
     * leaves the local preview running.
     */
    internal var groupGestureInfo: GroupGestureInfo? = null
    internal val tag = "LiveGestureManagerImpl"
    /**
     * Latest model result from onGestureModelUpdate; onDetectStop clears it.
     */
    private var gestureResult: GestureRecord2? = null
    private var eventLogger: EventListener?  = null

    /**
     * Value returned by getCurrentGestureType after its IO block has run.
     */
    internal var gestureType = GestureType.GestureTypeUnknown
    /**
     * Action id captured at match start; -1 means none and blocks both the begin and the end
     * uploads.
     */
    private var actionId = -1

    init {

        // A true model state builds the detector once and posts it; a false state only logs a
        // model download failure event.
        rtcManager.setListener(object : StateListener{
            override fun onStateChanged(state: Boolean) {
                GestureLog.INSTANCE.i("model download: $state detector $detector")
                if (state) {
                    if (detector == null) {
                        detector = RtcGestureDetector(rtcManager)
                        detectorLiveData.postValue(detector)
                    }
                } else {
                    reportModelDownloadFail()
                }
            }
        })
        // If the current state has no config, the let yields null, detectorState becomes null and
        // no detection starts for this handler.
        detectorObserver = Observer<GestureHandler> { current ->
            GestureLog.INSTANCE.i("detector Observer$current")
            detectorState = gestureState.getConfig()?.let { HandGestureDetector(it, current) }
            detectorState?.startDetect(this)
        }

    }

    /**
     * The work runs only when the Completable is subscribed; removing finishObserver stops later
     * sign-in values from calling initDetector again.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            if (running) {
                cleanup()
            }
            if (scope != null) {
                scope?.cancel()
            }
            finishObserver?.apply {
                signInManager.observeSignedIn().removeObserver(this)
            }
        }
    }

    /**
     * Configs are loaded before listeners are registered, so the local configs are already in
     * gestureConfigs when the first FSM message is validated; remote ones may replace them later.
     */
    private fun initDetector(){
        getConfig()
        registerMessageListeners()
        running = true
        // LiveData hands an already set value to a new observer, so a detector posted earlier
        // still reaches detectorObserver.
        detectorObserver?.also { detectorLiveData.observeForever(it) }

        GestureLog.INSTANCE.i("rtcManager.isEffectModelReady(): ${rtcManager.isEffectModelReady()} detector $detector")

        // Covers a model that was ready before the RTC state listener fired.
        if (detector == null && rtcManager.isEffectModelReady()) {
            detector = RtcGestureDetector(rtcManager)
            detectorLiveData.postValue(detector)
        }
    }

    /**
     * Each true sign-in value runs initDetector and then sets base info from the room id, the user
     * name (empty when missing) and the room name.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable{
        return Completable.fromAction {
            finishObserver = Observer {
                if(it){
                    initDetector()
                    GestureLog.INSTANCE.d("gesture userinfo: ${result.userInfo}")
                    gestureState.setBaseInfo(GestureInfo(
                        result.roomInfo.room_id,
                        result.userInfo?.user_name ?: "",
                        result.roomInfo.room_name
                    ))
                }
            }
            signInManager.observeSignedIn().observeForever(finishObserver!!)
        }
    }

    /**
     * Reports the result first, then ends the group gesture, if there is one, with an end upload.
     */
    override fun onMatchEnd() {
        GestureLog.INSTANCE.i("match end gestureResult ${gestureResult?.getActionId()}")
        reportGestureResult()
        if (groupGestureInfo != null) {
            endCurrentGesture()
        }
    }

    override fun onMatchContinue() {
        GestureLog.INSTANCE.i("match maitain")
        scheduleMatchMaintain()
    }

    override fun onMatchStart() {
        // Two paths keep actionId at -1 and so suppress the begin-gesture upload: no model result
        // has been received, or gestureResult was cleared by onDetectStop().
        GestureLog.INSTANCE.i("match start result.action ${gestureState.getResult().getActionId()}")
        scheduleMatchMaintain()
        // submitResult checks the submitted flag, so each GestureRecord2 is sent at most once,
        // however many matches start.
        submitResult(gestureState.getResult())
        actionId = gestureResult?.getActionId() ?: -1
        GestureLog.INSTANCE.i("$tag match start actionID $actionId mGroupGestureInfo $groupGestureInfo")
        if (groupGestureInfo != null) {
            val quizId = quizManager.getQuizInfo().value?.getQuizId()
            val roomId = ClassroomConfig.requireConfig().getRoomId()
            GestureLog.INSTANCE.i("quizID $quizId roomid $roomId")
            // The begin event needs a quiz id, base info from sign-in and a real action id; if any
            // is missing the upload is skipped.
            if (!TextUtils.isEmpty(quizId) && gestureState.getBaseInfo() != null && actionId != -1) {
                val type = GestureEventType.GestureEventTypeBeginGesture
                upLoadUserGesture(roomId, type, actionId, quizId!!)
            }
        }
    }

    /**
     * This ends any group gesture still running and clears the previous result,
     * so old action ids are never uploaded for a new round.
     */
    override fun onDetectStop(){
        GestureLog.INSTANCE.d("task stop")
        if (groupGestureInfo != null) {
            endCurrentGesture()
        }
        // Replaces the state's result with a fresh record, so resetGesture and later matches no
        // longer see the old one.
        gestureState.setResult(GestureRecord2())
        gestureResult = null
        actionId = -1
    }

    /**
     * Calls the interface's default implementation after updating the flag.
     */
    override fun onAppBackground() {
        inClass = true
        super<GestureLifecycle>.onAppBackground()
    }

    override fun onAppForeground() {
        inClass = false
        super<GestureLifecycle>.onAppForeground()
    }

    /**
     * Acts only during a group gesture; it changes gestureState in place and re-emits the same
     * object.
     */
    override fun onNoMatch(){
        groupGestureInfo?.also {
            gestureState.setStateCode(StateCode.GESTURE_NOT_MATCH)
            publishState(gestureState)
        }
    }

    /**
     * Keeps the result in both places: gestureState for submissions and reports, gestureResult for
     * action ids at match start and end.
     */
    override fun onGestureModelUpdate(result: GestureRecord2) {
        this.gestureState.setResult(result)
        gestureResult = result
    }

    private fun getConfig() {
        loadLocalGestures()
        // Local gestures are always loaded first; a remote list with no entries leaves them in
        // place.
        repo.fetchGestureConfig({ config ->
            if (config.gesture_type_config_list.size > 0) {
                synchronized(gestureConfigs) {
                    // Clearing drops the local entries too, so after a non-empty remote reply the
                    // map holds only the remote types.
                    gestureConfigs.clear()
                    for (gestureTypeConfig in config.gesture_type_config_list) {
                        gestureTypeConfig?.apply {
                            this@LiveGestureManagerImpl.gestureConfigs[gesture_type.value] = GestureConfig(this)
                        }
                    }
                    this.keysSubject.onNext(gestureConfigs.keys)
                }
            }
        }, LiveGestureManagerImplGetConfigClosure2)
    }


    private fun registerMessageListeners() {
        messageManager?.apply {
            addTopicCallback("fsm", object : ValueCallback2<Fsm>{
                override fun onValue(message: Fsm?) {
                    // Both callbacks return early while isBusy is true.
                    if (isBusy) {
                        return
                    }
                    // FSM gesture messages are processed only when no group gesture is active, and
                    // the early returns leave onValue.
                    groupGestureInfo ?: let {
                        if (message?.link_mic?.status == FsmField.FieldStatus.LinkMicOn) {
                            GestureLog.INSTANCE.d("link mic is on, ignore gesture!!!")
                            return
                        }
                        // 小于说明收到了新消息
                        if (lastSeqId < (message?.seq_id ?: 0)) {
                            // Example: with lastSeqId 10, seq 11 is handled and stored; a repeat
                            // of 10, or a null message counted as 0, is dropped.
                            lastSeqId = message?.seq_id ?: 0
                            message?.gesture?.apply {
                                // The payload bytes are decoded with the Wire ADAPTER, and a
                                // GestureOn status maps to on = true.
                                handleGestureFsm(status == FsmField.FieldStatus.GestureOn,
                                    GestureFsmData.ADAPTER.decode(this.data))
                            }
                        }
                    }
                }
            })
        }
        messageManager?.apply {
            addTopicCallback("gesture_statistics", object: ValueCallback2<GestureBannerInfo> {
                override fun onValue(value: GestureBannerInfo?) {
                    if (isBusy) {
                        return
                    }
                    updateStatistics(value)
                }
            })
        }
    }

    /**
     * 更新统计数据
     */
    private fun updateStatistics(banner: GestureBannerInfo?) {
        // Statistics apply only while a gesture is on and the banner's gesture_id equals the id in
        // the current FSM data; otherwise they are skipped.
        banner?.apply {
            gesture_id?.also { id ->
                if (!gestureState.isOn()) {
                    // 没有正在进行的手势
                    return@updateStatistics
                }
                gestureState.getFsmData()?.also {
                    it.gesture_id?.also { currentId ->
                        if (id == currentId) {
                            gestureState.setBannerInfo(this)
                            gestureState.setStateCode(StateCode.STATISTICS_UPDATED)
                            publishState(gestureState)
                            GestureLog.INSTANCE.d("update staistics of $id, ${banner.first_submit_user_name}-${banner.submit_user_count}")
                        } else {
                            GestureLog.INSTANCE.d("skip statistics of $id, but not curr $currentId")
                        }
                    }
                }
            }
        }
    }


    /**
     * 处理状态变更流程
     *
     * 预期：
     *
     * 当收到`ON`消息的时候
     * 1、如果当前没有已经进行的手势，则同步状态
     * 2、如果当前有已经进行的手势
     *     a. 当前手势的id没变，不用处理
     *     b. 当前手势的id有变，则重置状态，同步新状态。
     *
     * 当收到`OFF`消息的时候
     * 1、如果当前没有已经进行的手势，则啥都不用处理。
     * 2、如果当前有已经进行的手势，则说明当前手势结束，重置状态。
     */
    fun handleGestureFsm(on: Boolean, gesture: GestureFsmData?) {
        if (on) {
            gesture ?: return
            val type = gesture.gesture_type.value
            val config = gestureConfigs[type]
            // Validation also needs a config for this type, so a type missing from gestureConfigs
            // is ignored even when the message is well formed.
            if (!validateGestureData(true, gesture, config)) {
                // 校验不通过，本次消息直接忽略
                return
            }

            // 首先判断是否真正的关闭了
            if (!gestureState.isOn()) {
                // 没有正在进行的手势，直接启动即可
                GestureLog.INSTANCE.d("curr gesture off，so we should turn it on!")
                // A null cameraEnable keeps the camera flag copied from the previous state.
                updateGestureState(gesture, config, cameraEnable = null)
            } else {
                // 有正在进行的手势
                gestureState.getFsmData()?.also {
                    // If the state is on but has no FSM data, or the type differs, control falls
                    // through to the reset below.
                    if (it.gesture_type?.value == type) {
                        // 类型相同，则判断 id 是否相同，相同则不用更新
                        if ((gesture.gesture_id ?: return) == gestureState.getFsmData()?.gesture_id) {
                            // id 也相同，则直接跳过
                            GestureLog.INSTANCE.d("curr gesture ${gestureState.getFsmData()?.gesture_id}, so we should ignore it!")
                            return
                        } else {
                            // id 不同，先重置状态，然后处理新的
                            resetGesture()
                            // resetGesture has just published an off copy, so the recursive call
                            // takes the start branch and recurses only one level.
                            handleGestureFsm(true, gesture)
                            return
                        }
                    }
                }
                // 类型不同。需要先关闭当前，再启动新的
                resetGesture()
                handleGestureFsm(true, gesture)
            }
        } else {
            // 此时不用判断收到的原始value
            if (gestureState.isOn()) {
                // Off messages are not validated, and any off message resets whatever gesture is
                // on, whatever its id.
                GestureLog.INSTANCE.d("curr gesture on，so we should turn it off!")
                // 此时正好有手势，且收到关闭的消息，则重置当前状态
                resetGesture()
            } else {
                GestureLog.INSTANCE.d("curr gesture off，so we will do nothing")
            }
        }
    }

    /**
     * 参数校验，看是否是客户端可以处理的类型
     *
     * 如果是gesture on事件，则除了对gesture data校验，还需要对通过接口拿到的config进行校验
     *
     * 如果是gesture off事件，则只需要对gesture data进行校验
     */
    private fun validateGestureData(on: Boolean, gesture: GestureFsmData?, config: GestureConfig?): Boolean {

        // Every call logs the flag, the message and the config before checking them.
        val sb = StringBuilder().append("on: $on \n")
            .append(gesture?.toString()).append("\n")
            .append(config?.toString())
        GestureLog.INSTANCE.d(sb.toString())

        if (on) {
            // A null gesture or null id makes the left side null, which is not false, so those are
            // rejected along with empty ids.
            if (gesture?.gesture_id?.isEmpty() != false
                || gesture.gesture_type == null) {
                GestureLog.INSTANCE.i("Invalid Fsm msg of On")
                return false
            }
            // The config must exist and carry a type and a non-empty action id list, or the On
            // message is rejected.
            if (config == null
                || config.getTypeConfig() == null
                || config.getTypeConfig().gesture_type == null
                || config.getTypeConfig().gesture_action_id_list == null
                || config.getTypeConfig().gesture_action_id_list.size == 0) {
                GestureLog.INSTANCE.i("Invalid remote config data")
                return false
            }
        } else {
            if (gesture?.gesture_id?.isEmpty() != false) {
                // id 不存在则不处理
                GestureLog.INSTANCE.i("Invalid Fsm msg of Off")
                return false
            }
        }
        return true
    }


    /**
     * 添加本地静态手势
     */
    private fun loadLocalGestures() {
        // Four built-in types, each with a fixed action id list, are added without clearing, so
        // they replace entries of the same type and keep all others.
        val gestureHigh = GestureTypeConfig(
            GestureType.GestureTypeHighFive,
            listOf(5)
        )
        val high = GestureConfig(gestureHigh)

        val gestureHeart = GestureTypeConfig(
            GestureType.GestureTypeHeart,
            listOf(0, 1, 2, 3)
        )
        val heart = GestureConfig(gestureHeart)

        val gestureLike = GestureTypeConfig(
            GestureType.GestureTypeLike,
            listOf(6)
        )
        val like = GestureConfig(gestureLike)

        val gesture6 = GestureTypeConfig(
            GestureType.GestureType666,
            listOf(16)
        )
        val config6 = GestureConfig(gesture6)


        // Uses the same lock as the remote update in getConfig, and then emits the current key
        // set.
        synchronized(gestureConfigs) {
            gestureConfigs[high.getTypeConfig().gesture_type.value] = high
            gestureConfigs[heart.getTypeConfig().gesture_type.value] = heart
            gestureConfigs[like.getTypeConfig().gesture_type.value] = like
            gestureConfigs[config6.getTypeConfig().gesture_type.value] = config6

            keysSubject.onNext(gestureConfigs.keys)
        }

        GestureLog.INSTANCE.d("load local support gestures")
    }

    /**
     * 更新状态
     */
    private fun updateGestureState(
        gesture: GestureFsmData?,
        config: GestureConfig?,
        groupType: GestureType? = null,
        cameraEnable: Boolean?
    ) {
        // Works on the copy from copyState and then publishes it, which makes the copy the new
        // gestureState.
        gestureState.copyState().also {
            it.setOn(true)
            it.setFsmData(gesture)
            it.setConfig(config)
            it.setGroupType(groupType)
            cameraEnable?.also { enabled -> it.setCameraOn(enabled) }
            publishState(it)
        }
    }

    /**
     * Does nothing when scope is null; the type lookup runs inside the coroutine.
     */
    internal fun startGroupGesture(roomID: String, quizID: String, userInfo: GroupUserInfo) {
        scope?.launch {
            val type = getCurrentGestureType(roomID, quizID)
            GestureLog.INSTANCE.e("$tag#type $type")
            // An unknown type means no group gesture is started.
            if (type == GestureType.GestureTypeUnknown) {
                return@launch
            }
            // The state has no FSM data, so during it updateStatistics ignores banners and
            // submitResult sends nothing.
            updateGestureState(null, gestureConfigs[type.value], type, userInfo.user_camera_state.camera_open)
        }
    }

    /**
     * 重置当前手势状态为初始状态
     */
    internal fun resetGesture() {
        // The active-success event is sent only for a result that is not invalid, and the result
        // itself is kept.
        if (!gestureState.getResult().isInvalid()) {
            reportActiveSuccess()
        }
        gestureState.copyState().also {
            it.setOn(false)
            it.setBannerInfo(null)
            publishState(it)
        }
    }

    val isBusy: Boolean
        get() = busy

    /**
     * Stops observing and detecting; the local preview is stopped only when no group gesture is
     * active, and then groupGestureInfo is cleared.
     */
    fun cleanup() {
        detectorObserver?.also { detectorLiveData.removeObserver(it) }
        detectorState?.stopDetect()
        groupGestureInfo ?: run {
            rtcManager.stopLocalPreview()
            GestureLog.INSTANCE.i("stopLocalPreview")
        }
        groupGestureInfo = null
        running = false
    }

    /**
     * Submits only when both FSM data and base info exist.
     */
    private fun submitResult(result: GestureRecord2) {
        if (result.isSubmitted()) {
            return
        }
        gestureState.getFsmData()?.also {
            gestureState.getBaseInfo()?.also { group ->
                repo.submitGesture(
                    group.getRoomId(),
                    it.gesture_id,
                    result.getActionId(),
                    LiveGestureManagerImplSubmitResultClosure1x1,
                    LiveGestureManagerImplSubmitResultClosure1x2
                )
            }
        }
        // The record is marked submitted even when no request was sent, so each record gets at
        // most one attempt.
        result.setSubmitted(true)
    }

    /**
     * Success and failure are only logged; nothing is retried.
     */
    private fun upLoadUserGesture(
        roomId: String,
        gestureEventType: GestureEventType,
        actionId: Int,
        uniqueId: String
    ) {
        var request = GestureUploadRequest.Builder().apply {
            room_id = roomId
            gesture_event_type = gestureEventType
            gesture_action_id = actionId
            unique_id = uniqueId
        }.build()
        repo.uploadGesture(
            request, {
                GestureLog.INSTANCE.i("$tag#upLoadUserGesture success $it")
            }, {
                GestureLog.INSTANCE.e("$tag#upLoadUserGesture fail $it")
            }
        )
    }

    /**
     * Every state change, whether a copy or in place, goes through here, so stateSubject
     * subscribers see each change.
     */
    private fun publishState(state: GestureState) {
        GestureLog.INSTANCE.d("update state: ${state.isOn()}, onBackground=$inClass")
        this.gestureState = state
        this.stateSubject.onNext(this.gestureState)
    }

    private fun endCurrentGesture() {
        val quizId = quizManager.getQuizInfo().value?.getQuizId()
        val roomId = ClassroomConfig.requireConfig().getRoomId()
        GestureLog.INSTANCE.i("quizID $quizId currState.baseInfo ${gestureState.getBaseInfo()} actionID $actionId roomid $roomId")

        // When the last model action id is 19, the result is marked unsuccessful with result code
        // 19 and re-published before the end event.
        if (gestureResult?.getActionId() == 19) {
            gestureState.getResult().setSuccess(false)
            gestureState.getResult().setResultCode(19)
            publishState(gestureState)
        }
        // Uses the same guards as the begin upload in onMatchStart.
        if(!TextUtils.isEmpty(quizId) && gestureState.getBaseInfo() != null && actionId != -1){
            val type = GestureEventType.GestureEventTypeEndGesture
            upLoadUserGesture(roomId, type, actionId, quizId!!)
        }
    }

    private fun scheduleMatchMaintain() {
        // Runs later on the main thread, so in onMatchStart the GESTURE_MATCH publish comes after
        // submitResult and the begin upload.
        AndroidSchedulers.mainThread().scheduleDirect {
            gestureState.setStateCode(StateCode.GESTURE_MATCH)
            publishState(gestureState)
        }
    }

    fun onConfigChanged(options: GestureSubmission?) {

    }

    /**
     * Checks run in order: camera off gives 1 even for a timed-out result; with the camera on, an
     * invalid result that also timed out gives 5.
     */
    private fun getGestureStatus(result: GestureRecord2): Int {
        return when {
            !gestureState.isCameraOn() -> 1
            result.isInvalid() -> 5
            result.isTimeout() -> 4
            result.isUnrecognized() -> 3
            else -> 2
        }
    }

    /**
     * Sent from resetGesture with react time from getReactDuration and active_duration fixed at 0;
     * nothing is sent while eventLogger is null.
     */
    private fun reportActiveSuccess() {
        eventLogger?.apply {
            var map = Bundle().apply {
                putString("gesture_id", gestureState.getFsmData()?.gesture_id)
                putInt("gesture_type", gestureState.getFsmData()?.gesture_type?.value ?: 0)
                putInt("in_class_status", if (inClass) 1 else 0)
                putInt("react_duration", gestureState.getResult().getReactDuration())
                putInt("active_duration", 0)
                putInt("gesture_status", getGestureStatus(gestureState.getResult()))
                putInt("is_on_camera", if (gestureState.isCameraOn()) 1 else 0)
                putString("room_id", ClassroomConfig.requireConfig().getRoomId())
            }
            this.onEvent("gesture_suc_active", map)
        }
    }

    /**
     * Same event name as reportActiveSuccess, but with the match react duration and the real
     * active duration.
     */
    private fun reportGestureResult() {
        eventLogger?.apply {
            var map = Bundle().apply {
                putString("gesture_id", gestureState.getFsmData()?.gesture_id)
                putInt("gesture_type", gestureState.getFsmData()?.gesture_type?.value ?: 0)
                putInt("in_class_status", if (inClass) 1 else 0)
                putInt("react_duration", gestureState.getResult().getMatchReactDuration())
                putInt("active_duration", gestureState.getResult().getActiveDuration())
                putInt("gesture_status", getGestureStatus(gestureState.getResult()))
                putInt("is_on_camera", if (gestureState.isCameraOn()) 1 else 0)
                putString("room_id", ClassroomConfig.requireConfig().getRoomId())
            }
            this.onEvent("gesture_suc_active", map)
        }
    }

    /**
     * Records only the class status and room id.
     */
    private fun reportModelDownloadFail() {
        eventLogger?.apply {
            var map = Bundle().apply {
                putInt("in_class_status", if (inClass) 1 else 0)
                putString("room_id", ClassroomConfig.requireConfig().getRoomId())
            }
            this.onEvent("gesture_model_fail_download", map)
        }
    }

    /**
     * Runs the block on the IO dispatcher and then returns whatever gestureType holds once the
     * block is done.
     */
    suspend fun getCurrentGestureType(roomId: String, quizId: String): GestureType {
        withContext(Dispatchers.IO, LiveGestureManagerImplGetCurrentGestureTypeClosure2(this, roomId, quizId))
        return gestureType
    }

    /**
     * The accessors only read fields, and the setters below write them with no side effects.
     */
    override fun getKeysSubject(): PublishSubject<Set<Int>> = keysSubject
    fun getGestureState() = gestureState
    fun getDetector() = detector
    fun getDetectorLiveData() = detectorLiveData
    fun getDetectorState() = detectorState
    override fun getGroupInfoLiveData(): MutableLiveData<GroupGestureInfo> = groupInfoLiveData
    fun getGroupGestureInfo() = groupGestureInfo
    fun getScope() = scope
    fun getQuizObserver() = quizObserver
    fun getLastSeqId() = lastSeqId
    fun getFinishObserver() = finishObserver
    override fun getStateSubject(): PublishSubject<GestureState> = stateSubject
    fun getTag() = tag


    /**
     * Posts nothing to detectorLiveData, so no new HandGestureDetector is built for the new
     * handler.
     */
    fun setDetector(detector: GestureHandler?) {
        this.detector = detector
    }

    fun setDetectorState(detectorState: HandGestureDetector?) {
        this.detectorState = detectorState
    }


    fun setGroupGestureInfo(info: GroupGestureInfo?) {
        this.groupGestureInfo = info
    }

    fun setScope(scope: CoroutineScope?) {
        this.scope = scope
    }


    fun setQuizObserver(observer: Observer<QuizInfo>?) {
        this.quizObserver = observer
    }

    /**
     * Changes the threshold that the FSM callback uses to drop stale or repeated messages.
     */
    fun setLastSeqId(seqId: Long) {
        this.lastSeqId = seqId
    }

    fun setFinishObserver(observer: Observer<Boolean>?) {
        this.finishObserver = observer
    }

    fun setGestureType(type: GestureType) {
        gestureType = type
    }

}
