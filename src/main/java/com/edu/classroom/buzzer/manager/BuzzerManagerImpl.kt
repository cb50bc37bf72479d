/*
 * Follows the buzzer field of the fsm, keeps the latest buzzer id, switch and per-user status, and
 * sends a BuzzerInfo to infoSubject whenever one of them changes. handleMessage starts this only
 * when buzzer support is enabled in the config, and flush clears the state. requestBuzzer takes
 * its id from buzzerData, so it does nothing until an fsm message with a buzzer id has arrived.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.buzzer.api.BuzzerLogger
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.repository.buzzer.BuzzerRepository
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.buzzer.AnswerBuzzerResponse
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.buzzer.BuzzerStatusType
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * 抢答器数据管理实现类
 * 框架实例化 DefaultBuzzerManager 或 PlaybackBuzzerManager
 * 数据实例化 BuzzerState 类
 **/
open class BuzzerManagerImpl(
        private var buzzerRepo: BuzzerRepository,
        private var fsmManager: FsmManager
) : BuzzerListener {

    // 记录抢答器id
    protected var buzzerData: BuzzerState? = null

    // Buzzer 状态机下发的抢答器状态
    protected var buzzerSwitch: BuzzerSwitch? = null
    // Buzzer 用户操作后的状态结算
    protected var buzzerStatus: BuzzerStatus? = null
    /**
     * Set by the first publish; resetState leaves it set, so an empty-id message after release
     * publishes nothing.
     */
    private var initialized = false

    private val logTag = "BuzzerManagerImpl"
    private val buzzerInterceptPublisher by lazy {
        PublishSubject.create<Int>()
    }

    /**
     * Holds only the latest answer request, since each requestBuzzer call overwrites it.
     */
    private var subscription: Disposable? = null

    private fun resetState() {
        subscription?.takeIf {
            !it.isDisposed
        }?.dispose()

        buzzerData = null
        buzzerSwitch = null
        buzzerStatus = null
    }

    private fun initObservable() {
        fsmManager.observeUntil<CommonFieldData<BuzzerFSMStatusMessage>>(logTag, "buzzer") {
            it?.data?.let { data ->
                // 没有抢答器 id 时，只发布一次空闲状态
                if (data.buzzer_id.isNullOrEmpty()) {
                    // Empty-id messages that come later are ignored, and buzzerData, switch and
                    // status keep their last values.
                    if (!initialized) {
                        initialized = true
                        buzzerData = BuzzerState().also { buzzer ->
                            buzzer.setBuzzerId(data.buzzer_id)
                        }
                        publishState(buzzerData, BuzzerSwitch.BuzzerIdle, BuzzerStatus.Unspecified)
                    }
                    return@observeUntil
                }

                var shouldPublish = false
                // A new buzzer id forces a publish even when switch and status are unchanged.
                if (buzzerData?.buzzerId != data.buzzer_id) {
                    shouldPublish = true
                    BuzzerLogger.logNewBuzzerId(data.buzzer_id!!)
                }
                // Rebuilt from every message, so it holds the latest student fields even when
                // nothing gets published.
                buzzerData = BuzzerState().also { buzzer ->
                    buzzer.setBuzzerId(data.buzzer_id)
                    buzzer.onBuzzerEnd(data.student_id)
                    buzzer.onBuzzerOff(data.student_name)
                    buzzer.onBuzzerOn(data.student_avatar_url)
                }

                // Buzzer State -> Switch
                val newBuzzerSwitch = data.status?.let { status ->
                    when (status) {
                        BuzzerStatusType.BuzzerUnknown -> BuzzerSwitch.Unspecified
                        BuzzerStatusType.BuzzerOn -> BuzzerSwitch.BuzzerOn
                        BuzzerStatusType.BuzzerEnd -> BuzzerSwitch.BuzzerEnd
                        BuzzerStatusType.BuzzerOff -> BuzzerSwitch.BuzzerOff
                    }
                } ?: BuzzerSwitch.Unspecified
                // buzzerSwitch starts as null, so the first message with an id always sets
                // shouldPublish.
                if (buzzerSwitch != newBuzzerSwitch) {
                    shouldPublish = true
                }
                buzzerSwitch = newBuzzerSwitch

                // Buzzer Status
                val newBuzzerStatus = when {
                    data.student_id == null -> BuzzerStatus.Unspecified
                    data.student_id == "" -> BuzzerStatus.Unspecified
                    data.student_id == ClassroomConfig.requireConfig().accountInfo.userId() -> BuzzerStatus.Get
                    else -> BuzzerStatus.Miss
                }
                if (buzzerStatus != newBuzzerStatus) {
                    shouldPublish = true
                }
                buzzerStatus = newBuzzerStatus

                // Example: the id stays the same and the switch stays BuzzerOn, but student_id
                // goes from empty to another user's id; status moves from Unspecified to Miss, so
                // one publish follows.
                if (shouldPublish) {
                    initialized = true
                    publishState(buzzerData, buzzerSwitch, buzzerStatus)
                } else {
                    if (!initialized) {
                        initialized = true
                        buzzerData = BuzzerState().also { buzzer ->
                            buzzer.setBuzzerId(data.buzzer_id)
                        }
                        publishState(buzzerData, BuzzerSwitch.BuzzerIdle, BuzzerStatus.Unspecified)
                    }
                }
            }
        }
    }

    open fun init() {
        initObservable()
    }

    open fun release() {
        resetState()
    }

    /**
     * fromAction defers the config check and init until the Completable is subscribed.
     */
    override fun handleMessage(result: RoomModuleInfo) = Completable.fromAction {
        if (ClassroomConfig.requireConfig().businessConfig.buzzerConfig.buzzerEnabled) {
            init()
        }
    }

    override fun flush() = Completable.fromAction {
        release()
    }

    /**
     * A PublishSubject replays nothing, so subscribers see only the states published after they
     * subscribe.
     */
    open val infoSubject = PublishSubject.create<BuzzerInfo>()

    /**
     * Answers the running buzzer for the signed-in student; the fsm then tells who won.
     */
    fun requestBuzzer(roomId: String, onSuccess: ((AnswerBuzzerResponse?) -> Unit)?, onFailed: ((Throwable?) -> Unit)?) {
        // With no recorded id it returns without calling either callback.
        val buzzerId = buzzerData?.buzzerId ?: return
        val success = BuzzerManagerImplRequestBuzzerClosure(buzzerId, onSuccess)
        val failure = BuzzerManagerImplRequestBuzzerClosure2(buzzerId, onFailed)
        subscription = buzzerRepo.answerBuzzer(roomId, buzzerId).subscribe(success, failure)
    }

    protected fun publishState(buzzerData: BuzzerState?, buzzerSwitch: BuzzerSwitch?, buzzerStatus: BuzzerStatus?) {
        // If any part is null the event is dropped. For example, a playback end that comes before
        // any fsm message has a null buzzerData and sends nothing.
        if (buzzerData != null && buzzerSwitch != null && buzzerStatus != null) {
            val result = BuzzerInfo(buzzerData, buzzerSwitch, buzzerStatus)
            // A null id is logged as an empty string; for example, BuzzerOff logs as 3 and Miss as
            // 1.
            BuzzerLogger.logNotifyBuzzerStatus(buzzerData.buzzerId ?: "", buzzerSwitch.ordinal, buzzerStatus.ordinal)
            infoSubject.onNext(result)
        }
    }
}
