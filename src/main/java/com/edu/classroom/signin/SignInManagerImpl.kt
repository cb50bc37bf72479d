/*
 * Tracks a classroom's sign-in state by combining the "sign" and "room" FSM fields, and publishes
 * the results through Rx subjects and a loading LiveData. Construction subscribes to the FSM pair,
 * in diff or non-diff mode as chosen by settings, and to the "sign_statistic" message topic. Each
 * FSM update runs handleFsm on the main scope. handleFsm publishes the room status, then on
 * SignOff resets the sign state and disposes pending requests, and on SignOn calls readSignRecord.
 * readSignRecord checks the room phase against SignInConfig, then answers from the cached
 * signInRecord or fetches from SignInApi, caching the result and passing it back through a
 * listener.
 */
package com.edu.classroom.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.CountdownTimer
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.signin.api.SignInApi
import com.edu.classroom.signin.api.SignInLogger
import com.edu.classroom.signin.data.SignFieldData
import com.edu.classroom.signin.config.SignInConfig
import com.edu.classroom.signin.config.SignInStatusSource
import com.edu.classroom.signin.state.SignInResult
import com.edu.classroom.signin.state.SignInResultInfo
import com.edu.classroom.signin.state.SignInState
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.state.SignState
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.signin.Scene
import edu.drariza.signin.SignStatistic
import edu.drariza.signin.SignType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * roomId is passed to every record fetch, and the FSM and message subscriptions are registered
 * from the init block as soon as an instance is built.
 */
open class SignInManagerImpl(
    val roomId: String,
    private val signInRepo: SignInApi,
    private val fsmManager: FsmManager,
    private val messageDispatcher: MessageSession
) : SignInStatusSource, CoroutineScope {
    /**
     * Backs coroutineContext, so handleFsm's launch runs on the main dispatcher and its subject
     * updates happen there.
     */
    private val scope = MainScope()
    private val logTag = "SignInManagerImpl"

    /**
     * Scene sent with each sign-record request; it defaults to live and is open so subclasses can
     * override it.
     */
    open var scene: Scene = Scene.SceneLive

    /**
     * Latest complete FSM pair, stored only in diff mode; retryFsm replays it and does nothing
     * while either value is null.
     */
    private var signData: SignFieldData? = null
    private var roomData: RoomFieldData? = null

    // 根据fsm计算的签到状态
    private val signInStateSubject: BehaviorSubject<SignInState> =
        BehaviorSubject.create<SignInState>().apply { hide() }

    // 记录当前的场次状态
    private val roomStateSubject: BehaviorSubject<Fsm.RoomStatus> =
        BehaviorSubject.create<Fsm.RoomStatus>().apply { hide() }

    /**
     * Latest statistic from the "sign_statistic" topic; as a BehaviorSubject it replays the last
     * value to new subscribers.
     */
    private val statisticSubject: BehaviorSubject<SignStatistic> =
        BehaviorSubject.create<SignStatistic>().apply { hide() }

    /**
     * Sign state and sign type set by handleFsm: a cleared wrapper on SignOff, or the
     * readSignRecord listener result on SignOn.
     */
    private val signStateSubject: BehaviorSubject<SignInTypeWrapper> =
        BehaviorSubject.create<SignInTypeWrapper>().apply { hide() }

    /**
     * Committed or uncommitted outcome, emitted only when a network fetch succeeds and never when
     * the record is served from the cache.
     */
    private val signInResultSubject: BehaviorSubject<SignInResultInfo> =
        BehaviorSubject.create<SignInResultInfo>().apply { hide() }

    /**
     * Set to true on SignOff and when a sign record resolves, except for an uncommitted
     * group-photo sign; starts as false from init.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Default config whose flags decide in which room phases, and from which source,
     * readSignRecord may read records.
     */
    private var signConditions: SignInConfig = SignInConfig()

    /**
     * Set on subscribe and reset in doFinally, so readSignRecord returns early while a fetch is in
     * flight.
     */
    private var fetching = false
    /**
     * Holds the current SignOn fetch; clearing it on SignOff disposes any request still running.
     */
    private var disposables = CompositeDisposable()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Cached record; an UNSPECIFIED result means nothing has been fetched yet, which forces a
     * network read even when local reads are allowed.
     */
    private var signInRecord: SignInTypeWrapper =
        SignInTypeWrapper(
            null,
            null,
            SignInResult.UNSPECIFIED
        )

    /**
     * Two-second countdown used by retryFsm, cancelled whenever a fresh FSM pair arrives in diff
     * mode.
     */
    private var retryConfig = CountdownTimer.Builder().apply { delaySeconds = 2 }.build()

    /**
     * Posts only when the value differs from the current one; postValue is asynchronous, so two
     * quick calls can both post before value changes.
     */
    open fun setLoading(isLoading: Boolean) {
        if (isLoading != loadingLiveData.value) {
            loadingLiveData.postValue(isLoading)
        }
    }

    override fun observeSignedIn(): LiveData<Boolean> {
        return loadingLiveData
    }

    private fun pushStatistic(statistic: SignStatistic) {
        statisticSubject.onNext(statistic)
    }

    /**
     * Chooses the FSM subscription style once, at construction, from the core classroom settings.
     */
    private fun initFsm() {
        if (ClassroomSettingsManager.getClassroomCoreSettings().fsmDiffSettings().isEnabled) {
            initFsmWithDiff()
            SignInLogger.INSTANCE.i("init_sign_fsm_with_diff")
        } else {
            initFsmWithoutDiff()
            SignInLogger.INSTANCE.i("init_sign_fsm_without_diff")
        }
    }

    /**
     * Runs after every property initialiser above, so the subjects, the cached record and the
     * retry timer exist before any FSM callback arrives.
     */
    init {
        initFsm()
        loadingLiveData.postValue(false)
        // Statistics come on their own message topic, separate from the FSM, and null payloads are
        // dropped.
        messageDispatcher.addTopicCallback(
            "sign_statistic",
            object : ValueCallback2<SignStatistic> {
                override fun onValue(value: SignStatistic?) {
                    if (value != null) {
                        pushStatistic(value)
                    }
                }
            }
        )
    }

    private fun initFsmWithDiff() {
        /**
         * FSM 没有数据时此处不赋值，此时 retry 不会处理
         */
        fsmManager.observePair<SignFieldData, RoomFieldData>(
            logTag,
            "sign",
            "room"
        ) { signData, roomData ->
            if (signData != null && roomData != null) {
                // Caches the pair so a later retry can replay it, and cancels any pending retry
                // because fresh data replaces it.
                this.signData = signData
                this.roomData = roomData
                retryConfig.cancel()
                handleFsm(signData, roomData)
            }
        }
    }

    private fun initFsmWithoutDiff() {
        // This mode does not cache the pair or cancel retries, and retryFsm is inactive here, so
        // failed fetches are not replayed.
        fsmManager.observePairUntil<SignFieldData, RoomFieldData>(
            logTag,
            "sign",
            "room"
        ) { signFieldData, roomFieldData ->
            if (signFieldData != null && roomFieldData != null) {
                handleFsm(signFieldData, roomFieldData)
            }
        }
    }

    private fun canReadSignRecord(): Boolean {
        // True only when the config allows reading in the current phase: BeforeTeaching needs
        // supportBeforeClass and DuringTeaching needs supportInClass. Any other or missing room
        // status gives false.
        return (signConditions.supportBeforeClass && roomStateSubject.value == Fsm.RoomStatus.BeforeTeaching)
                || (signConditions.supportInClass && roomStateSubject.value == Fsm.RoomStatus.DuringTeaching)
    }

    private fun retryFsm() {
        if (ClassroomSettingsManager.getClassroomCoreSettings().fsmDiffSettings().isEnabled) {
            // Only in diff mode: after the delay it re-runs handleFsm with the cached pair, which
            // reads the record again if sign-in is still on.
            retryConfig.start {
                SignInLogger.INSTANCE.i("sign fsm retry")
                signData?.let { sign ->
                    roomData?.let { room ->
                        handleFsm(sign, room)
                    }
                }
            }
        }
    }

    /**
     * 读取签到记录（本地或网络）
     */
    private fun readSignRecord(
        roomId: String,
        scene: Scene,
        stateListener: ((SignInTypeWrapper) -> Unit)?
    ): Disposable? {
        val signInRecordLocal: SignInTypeWrapper
        // While a fetch is in flight it returns null without calling the listener, so the caller
        // tracks no second request.
        if (fetching) {
            return null
        }

        // When reading is not allowed in this room phase, the listener gets SIGN_OFF instead of a
        // record.
        if (!canReadSignRecord()) {
            SignInLogger.INSTANCE.e(
                "forbid_record_request: ${signConditions.supportBeforeClass} " +
                        "${signConditions.supportInClass} ${roomStateSubject.value}"
            )

            val sign = SignInTypeWrapper(
                SignState.SIGN_OFF,
                null,
                null
            )
            stateListener?.invoke(sign)
            return null
        }

        signInRecordLocal = signInRecord
        // Reads from the network when local reads are disabled or nothing is cached. For example,
        // local reads allowed with a COMMITTED cache skips the fetch and answers from the local
        // branch below.
        if (!signConditions.supportReadSignInRecordFromLocal ||
            signInRecordLocal.signInResult == SignInResult.UNSPECIFIED) {
            if (signConditions.supportReadSignInRecordFromNet) {
                SignInLogger.INSTANCE.i("read_record_from_net: begin")

                return signInRepo.getUserSignRecord(roomId, scene)
                    .applySchedulers()
                    .doOnSubscribe {
                        fetching = true
                    }
                    .doOnSuccess {
                        // has_submitted is nullable; only an explicit true counts as committed,
                        // and null or false gives UNCOMMITTED.
                        signInRecord = if (it.has_submitted == true) {
                            signInResultSubject.onNext(
                                SignInResultInfo(
                                    SignInResult.COMMITTED
                                )
                            )
                            SignInTypeWrapper(
                                SignState.SIGN_COMMITTED,
                                it.sign_type,
                                SignInResult.COMMITTED
                            )
                        } else {
                            signInResultSubject.onNext(
                                SignInResultInfo(
                                    SignInResult.UNCOMMITTED
                                )
                            )
                            SignInTypeWrapper(
                                SignState.SIGN_UNCOMMITTED,
                                it.sign_type,
                                SignInResult.UNCOMMITTED
                            )
                        }

                        SignInLogger.INSTANCE.i("read_record_from_net: success: $signInRecord")

                        // The listener gets a wrapper without signInResult; the result is kept
                        // only in the cached record and in signInResultSubject.
                        when (signInRecord.signInResult) {
                            SignInResult.COMMITTED -> {
                                stateListener?.invoke(
                                    SignInTypeWrapper(
                                        SignState.SIGN_COMMITTED,
                                        it.sign_type,
                                        null
                                    )
                                )
                            }
                            SignInResult.UNCOMMITTED -> {
                                stateListener?.invoke(
                                    SignInTypeWrapper(
                                        SignState.SIGN_UNCOMMITTED,
                                        it.sign_type,
                                        null
                                    )
                                )
                            }
                            else -> {
                                SignInLogger.INSTANCE.e("read_record_from_net: state_error")
                            }
                        }
                    }
                    .doOnError {
                        // On failure it schedules a replay of the cached FSM pair, in diff mode
                        // only; the listener is not called.
                        retryFsm()
                        SignInLogger.INSTANCE.e("read_record_from_net: error ${it.message} ${(it as? ApiServerException)?.errNo}")
                    }
                    .doFinally {
                        SignInLogger.INSTANCE.e("read_record_from_net: finish")
                        // doFinally also runs on dispose, so clearing disposables on SignOff
                        // resets this flag and lets later reads through.
                        fetching = false
                    }
                    .subscribe(
                        ResponseConsumer,
                        ErrorConsumer
                    )
            } else {
                // With both sources disabled, the listener gets the configured default sign state.
                SignInLogger.INSTANCE.e("forbid read from local and network")
                stateListener?.invoke(
                    SignInTypeWrapper(
                        signConditions.defaultSignState,
                        null,
                        null
                    )
                )
            }
        } else {
            /**
             * 如果满足了本地存储的条件，则从本地拉取（包含网络拉取成功后存储的数据）
             */
            SignInLogger.INSTANCE.i("read_record_from_local: $signInRecordLocal")
            // Serves the cached record, including one stored after an earlier network success; an
            // UNSPECIFIED result never reaches here because it takes the network branch.
            when (signInRecordLocal.signInResult) {
                SignInResult.COMMITTED -> {
                    stateListener?.invoke(
                        SignInTypeWrapper(
                            SignState.SIGN_COMMITTED,
                            signInRecordLocal.signType,
                            null
                        )
                    )
                }
                SignInResult.UNCOMMITTED -> {
                    stateListener?.invoke(
                        SignInTypeWrapper(
                            SignState.SIGN_UNCOMMITTED,
                            signInRecordLocal.signType,
                            null
                        )
                    )
                }
                else -> {
                    SignInLogger.INSTANCE.e("read_record_from_local_error: $signInRecordLocal")
                }
            }
        }
        // Only the network path returns a Disposable; the local, fallback and forbidden paths
        // finish synchronously.
        return null
    }

    private fun handleFsm(signFsmData: SignFieldData, roomFsmData: RoomFieldData) {
        // FSM callbacks may arrive on any thread, but this block runs in the main-scope coroutine.
        launch {
            // Published first because readSignRecord, called later in this block, reads this
            // subject's value to decide whether reading is allowed.
            roomStateSubject.onNext(roomFsmData.status)

            when (signFsmData.status) {
                FsmField.FieldStatus.SignOff -> {
                    // Logs only on a change into SIGN_OFF, while the subjects below are updated on
                    // every repeat as well.
                    if (signInStateSubject.value != SignInState.SIGN_OFF) {
                        SignInLogger.INSTANCE.i("update_room_status_and_sign_status: ${roomFsmData.status} ${signFsmData.status}")
                    }
                    signInStateSubject.onNext(SignInState.SIGN_OFF)

                    // SignOFF 时, 制空该值
                    signStateSubject.onNext(
                        SignInTypeWrapper(
                            SignState.SIGN_OFF,
                            null,
                            null
                        )
                    )
                    setLoading(true)

                    // Disposes any in-flight fetch so a late response cannot overwrite the
                    // SIGN_OFF state.
                    disposables.clear()
                }
                FsmField.FieldStatus.SignOn -> {
                    if (signInStateSubject.value != SignInState.SIGN_ON) {
                        SignInLogger.INSTANCE.i("update_room_status_and_sign_status: ${roomFsmData.status} ${signFsmData.status}")
                    }
                    signInStateSubject.onNext(SignInState.SIGN_ON)

                    // 签到开始时读取一次签到记录
                    val disposable = readSignRecord(roomId, scene) {
                        // Loading is left unchanged only for an uncommitted group-photo sign. An
                        // uncommitted sign of another type, or a committed group photo, sets it to
                        // true.
                        if (!(it.signState == SignState.SIGN_UNCOMMITTED && it.signType == SignType.SignGroupPhoto)) {
                            setLoading(true)
                        }

                        // 更新 signState
                        signStateSubject.onNext(it)
                    }

                    // A null result means the read was skipped or answered synchronously, so there
                    // is nothing to track.
                    disposable?.let {
                        disposables.add(it)
                    }
                }
                else -> SignInLogger.INSTANCE.e("receive_wrong_fsm_state: ${signFsmData.status}")
            }
        }
    }
}
