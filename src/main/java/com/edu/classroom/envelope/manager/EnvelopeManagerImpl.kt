/*
 * Tracks classroom red-envelope state from the room FSM field "envelope" and publishes it to the
 * UI through the _envelopeInfo BehaviorSubject. On construction it registers an FSM observer and
 * starts a one-time config download. Every FSM update then passes through handleFsmUpdate, which
 * logs a signal-receive trace. For EnvelopeOn it asks fetchReceiveRecord whether the user already
 * claimed the envelope before emitting RECEIVED or UNRECEIVED, and EnvelopeOff emits OFF. Record
 * answers are cached per envelope id, a failed lookup can replay the last FSM context after a
 * two-second countdown, and emissions are withheld while a required config is missing.
 */
package com.edu.classroom.envelope.manager

import android.os.Bundle
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.CountdownTimer
import com.edu.classroom.envelope.api.EnvelopeApi
import com.edu.classroom.envelope.api.EnvelopeConfig
import com.edu.classroom.envelope.api.EnvelopeInfo
import com.edu.classroom.envelope.api.EnvelopeManager
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStatus
import com.edu.classroom.envelope.api.EnvelopeTracker
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.FsmField
import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.CurrencyType
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * Open so subclasses can replace requestEnvelopeConfig, fetchReceiveRecord and the enter/exit
 * hooks; roomId is passed to every network request made here.
 */
open class EnvelopeManagerImpl(
    var roomId: String,
    private var fsmManager: FsmManager,
    private val envelopeRepo: EnvelopeApi) : EnvelopeManager {

    private val logTag = "EnvelopeManagerImpl"
    /**
     * Holds the latest status, so handleFsmUpdate can compare an incoming envelope id and state
     * with what the UI last received; a BehaviorSubject replays that value to new subscribers.
     */
    val _envelopeInfo: BehaviorSubject<EnvelopeStatus> = BehaviorSubject.create()
    /**
     * Despite its name this is an EnvelopeConfig; its forceConfig, useDefaultConfig and
     * defaultConfig flags drive the interception and fallback logic below.
     */
    private var envelopeStatus = EnvelopeConfig()
    private var envelopeConfig: BatterEnvelopeConfig? = null
    /**
     * Stops a second config download from starting while one is in flight; set on subscribe and
     * cleared in doFinally.
     */
    private var isConfigDownloading: Boolean = false
    private var configDisposable: Disposable? = null
    /**
     * Same guard for the user-record request, set on subscribe and cleared in doFinally.
     */
    private var isRecordLoading: Boolean = false
    private var disposables = CompositeDisposable()
    private var fsmContext: CommonFieldData<EnvelopeFsmData>? = null

    /**
     * Per-envelope answer of the record request; a RECEIVED or UNRECEIVED entry lets later
     * EnvelopeOn updates for the same id skip the network.
     */
    private var resultCache = HashMap<String, EnvelopeResult>()
    /**
     * Shared by the signal-receive and open events of one envelope; empty means no trace is
     * active, and it is reset after a failed record request.
     */
    private var traceId = ""
    /**
     * Captured once at construction, so every reported duration is time since this manager was
     * created, not since the envelope arrived.
     */
    private var startTime = NtpClock.currentTimeMillis()
    /**
     * Two-second countdown used to replay the last FSM context after a failed record lookup.
     */
    private var retryOptions = CountdownTimer.Builder().delaySeconds(2L).build()

    /**
     * handleFsmUpdate also calls fetchEnvelopeConfig, so a config that is not loaded yet is
     * requested again on each FSM update.
     */
    init {
        _envelopeInfo.hide()
        initFsm()
        fetchEnvelopeConfig()
    }

    /**
     * Reports the record outcome code together with the milliseconds elapsed since startTime to
     * the SDK monitor.
     */
    private fun sendReceiveEvent(status: Int, duration: Long) {
        val statusJson = JSONObject().put("receive_envelope", status)
        val durationJson = JSONObject().put("envelope_record_duration", duration)
        SdkMonitor.monitorEvent("classroom_envelop_service", statusJson, durationJson)
    }

    /**
     * recordId receives the claimed amount and is logged as receive_amount; status 1 marks
     * success, and the other codes come from the error mapping in fetchReceiveRecord.
     */
    private fun sendStimulateOpen(traceId: String, duration: Int, status: Int, id: String, time: Long, errCode: String,
                                  recordId: Int) {
        val bundle = Bundle()
        bundle.putString("trace_id", traceId)
        bundle.putInt("duration", duration)
        bundle.putInt("status", status)
        bundle.putString("err_code", errCode)
        bundle.putString("envelope_id", id)
        bundle.putLong("receive_ts_ms", time)
        bundle.putInt("receive_amount", recordId)
        EnvelopeTracker.i("client_stimulate_envelope_open", bundle)
    }

    private fun sendSignalReceive(info: EnvelopeInfo) {
        // Overwrites traceId, so an id the caller generated just before is replaced by this one.
        traceId = QualityMonitor.formatTraceId(NtpClock.currentTimeMillis())
        val bundle = Bundle()
        // Latency from info.amount, which is also logged as send_ts_ms, to now; for example, a
        // value of 1000 with the clock at 1350 gives 350 ms, truncated to Int.
        bundle.putInt("duration", (NtpClock.currentTimeMillis() - info.amount).toInt())
        bundle.putInt("envelope_type", info.envelopeType.ordinal)
        bundle.putString("envelope_id", info.envelopeId)
        bundle.putInt("currency_type", info.currencyType.ordinal)
        bundle.putLong("send_ts_ms", info.amount)
        bundle.putString("trace_id", traceId)
        EnvelopeTracker.i("client_stimulate_envelope_signal_receive", bundle)
    }

    private fun retryFsmIfEnabled() {
        // Retry exists only in diff mode, because only initFsmWithDiff stores fsmContext for
        // replay.
        if (ClassroomSettingsManager.getClassroomCoreSettings().fsmDiffSettings().isEnabled) {
            retryOptions.start {
                EnvelopeTracker.i("envelope fsm retry")
                // Replays the last stored context through handleFsmUpdate and so through
                // fetchReceiveRecord again; a newer FSM update cancels the countdown first.
                fsmContext?.apply {
                    handleFsmUpdate(this)
                }
            }
        }
    }

    private fun fetchEnvelopeConfig() {
        //全局多次红包确保只加载一次配置
        if (envelopeConfig != null || isConfigDownloading) {
            return
        }
        if (configDisposable?.isDisposed == false) {
            configDisposable?.dispose()
        }
        // Errors are swallowed by the empty handlers; the fallback in doFinally is the only
        // recovery.
        configDisposable = requestEnvelopeConfig(roomId)
                .doOnSubscribe {
                    isConfigDownloading = true
                }
                .doOnSuccess {
                    if (it.batter_envelopeConfig != null) {
                        EnvelopeTracker.i("envelope_manager: envelope config download success")
                        envelopeConfig = it.batter_envelopeConfig
                    } else {
                        EnvelopeTracker.e("envelope_manager: envelope config is null")
                    }
                }
                .doOnError { }
                .doFinally {
                    isConfigDownloading = false
                    // If the download failed or returned no batter config, the default config is
                    // used when allowed, which also lifts the forceConfig interception.
                    if (envelopeConfig == null && envelopeStatus.useDefaultConfig) {
                        envelopeConfig = envelopeStatus.defaultConfig
                    }
                }
                .subscribe({ }, { })
    }

    private fun handleFsmUpdate(context: CommonFieldData<EnvelopeFsmData>) {
        val data = context.data
        val status = context.status
        fetchEnvelopeConfig()
        // Updates without an envelope id carry nothing to show and are ignored, after the config
        // request has already been retriggered.
        if (data.envelop_id.isNullOrEmpty()) {
            return
        }
        //发送收取红包埋点
        if (traceId != "") {
            // A trace starts for each new envelope id, or whenever no trace is active, for example
            // after a failed lookup cleared it; repeats of the same id keep the current trace.
            if (_envelopeInfo.value?.data?.envelopeId != data.envelop_id) {
                traceId = QualityMonitor.formatTraceId(NtpClock.currentTimeMillis())
                sendSignalReceive(buildEnvelopeInfo(data))
            }
        } else {
            traceId = QualityMonitor.formatTraceId(NtpClock.currentTimeMillis())
            sendSignalReceive(buildEnvelopeInfo(data))
        }

        // A different id arriving while the previous envelope is not OFF means its close was
        // missed; clearing disposables cancels the pending record request so its callback cannot
        // emit a stale state.
        if (data.envelop_id != _envelopeInfo.value?.data?.envelopeId &&
                _envelopeInfo.value?.state != EnvelopeState.OFF && !_envelopeInfo.value?.data?.envelopeId.isNullOrEmpty()) {
            EnvelopeTracker.e("envelope_manager: receive bad case last envelope not closed ${data.envelop_id}")
            disposables.clear()
        }
        when (status) {
            FsmField.FieldStatus.EnvelopeOn -> {
                val envelopId = data.envelop_id
                // The callback may run synchronously from the cache, later from the network, or
                // not at all if a lookup is already in flight.
                fetchReceiveRecord(roomId, envelopId) { state ->
                    if (envelopeStatus.forceConfig && envelopeConfig == null) {
                        EnvelopeTracker.i("envelope_manager: envelope info intercepted: $roomId ${data.envelop_id} ${envelopeStatus.forceConfig} ${envelopeConfig == null} $state")
                        return@fetchReceiveRecord
                    }
                    // Logs only on a real change of id or state, but the status is emitted on
                    // every callback regardless.
                    if (data.envelop_id != _envelopeInfo.value?.data?.envelopeId ||
                            _envelopeInfo.value?.state != state) {
                        EnvelopeTracker.i("envelope_manager: send envelope info to ui: $roomId ${data.envelop_id} $state")
                    }
                    _envelopeInfo.onNext(EnvelopeStatus(state, buildEnvelopeInfo(data)))
                }.also {
                    if (it != null) {
                        disposables.add(it)
                    }
                }
            }
            FsmField.FieldStatus.EnvelopeOff -> {
                // Same interception as EnvelopeOn: while a required config is missing, nothing is
                // emitted.
                if (envelopeStatus.forceConfig && envelopeConfig == null) {
                    EnvelopeTracker.i("envelope_manager: envelope info intercepted: $roomId ${data.envelop_id} ${envelopeStatus.forceConfig} ${envelopeConfig == null} EnvelopeState.OFF")
                } else {
                    if (data.envelop_id != _envelopeInfo.value?.data?.envelopeId ||
                            _envelopeInfo.value?.state != EnvelopeState.OFF) {
                        EnvelopeTracker.i("envelope_manager: send envelope info to ui: $roomId ${data.envelop_id} EnvelopeState.OFF")
                    }
                    _envelopeInfo.onNext(EnvelopeStatus(EnvelopeState.OFF, buildEnvelopeInfo(data)))
                }
                // Runs even when interception applied, cancelling any outstanding record request
                // for the closed envelope.
                disposables.clear()
            }
            else -> {
                EnvelopeTracker.e("envelope_manager: receive wrong fsm state: ${context.status}")
            }
        }

    }

    private fun initFsm() {
        if (ClassroomSettingsManager.getClassroomCoreSettings().fsmDiffSettings().isEnabled) {
            initFsmWithDiff()
            EnvelopeTracker.i("init_envelope_fsm_with_diff")
        } else {
            initFsmWithoutDiff()
            EnvelopeTracker.i("init_envelope_fsm_without_diff")
        }
    }

    private fun initFsmWithDiff() {
        // Diff mode keeps the latest context for retries and cancels a pending retry, since
        // fresher data has arrived.
        fsmManager.observe(logTag, "envelope") { context: CommonFieldData<EnvelopeFsmData>? ->
            if (context != null) {
                fsmContext = context
                retryOptions.cancel()
                handleFsmUpdate(context)
            }
        }
    }

    private fun initFsmWithoutDiff() {
        // No context is stored in this mode, so retryFsmIfEnabled has nothing to replay.
        fsmManager.observeUntil(logTag, "envelope") { context: CommonFieldData<EnvelopeFsmData>? ->
            if (context != null) {
                handleFsmUpdate(context)
            }
        }
    }

    /**
     * Defers the enterRoom hook into a Completable so it runs on subscription; the hook is empty
     * here and open to override.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            enterRoom()
        }
    }

    open fun enterRoom() {

    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    /**
     * Same deferral for the exitRoom hook.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            exitRoom()
        }
    }

    open fun exitRoom() {

    }

    private fun buildEnvelopeInfo(data: EnvelopeFsmData): EnvelopeInfo {
        // Missing optional FSM fields default to the unknown enum values, empty copy text and a
        // zero timestamp.
        return EnvelopeInfo(data.envelop_id, data.envelope_type ?: EnvelopeType.EnvelopUnknown,
                data.send_copy ?: "", data.currency_type
                ?: CurrencyType.CurrencyTypeUnknown, data.send_ts_ms ?: 0L)
    }

    open fun requestEnvelopeConfig(roomId: String): Single<EnvelopeGetConfigResponse> {
        return envelopeRepo.fetchConfig(roomId)
    }

    open fun fetchReceiveRecord(roomId: String, envelopeId: String, callback: ((EnvelopeState) -> Unit)?): Disposable? {
        // A lookup already in flight makes this call return null without running the callback, so
        // that FSM update produces no emission.
        if (isRecordLoading) {
            return null
        }
        // UNSPECIFIED entries are treated as a miss and fetched again from the network.
        if (resultCache.containsKey(envelopeId) &&
                resultCache[envelopeId] != EnvelopeResult.UNSPECIFIED) {
            when (resultCache[envelopeId]) {
                EnvelopeResult.RECEIVED -> {
                    callback?.invoke(EnvelopeState.RECEIVED)
                    return null
                }
                EnvelopeResult.UNRECEIVED -> {
                    callback?.invoke(EnvelopeState.UNRECEIVED)
                    return null
                }
                else -> {
                    //cache error;
                    EnvelopeTracker.e("envelope_manager: read record from local error: $resultCache")
                }
            }
        } else {
            EnvelopeTracker.i("envelope_manager: read record from net: begin")
            // Only this path returns a Disposable, which handleFsmUpdate adds to disposables so an
            // OFF or bad-case update can cancel it; doFinally still resets isRecordLoading on
            // cancel.
            return envelopeRepo.fetchUserRecord(roomId, envelopeId)
                    .doOnSubscribe {
                        isRecordLoading = true
                    }
                    .doOnSuccess {
                        if (it.has_received == true) {
                            // Open and receive events are reported only when the user has already
                            // claimed the envelope.
                            sendStimulateOpen(traceId, (NtpClock.currentTimeMillis() - startTime).toInt(),
                                    1, envelopeId,
                                    NtpClock.currentTimeMillis(), "", it.envelope_receive_info?.receive_amount?.toInt() ?: 0)
                            sendReceiveEvent(1, (NtpClock.currentTimeMillis() - startTime))
                        }
                        // A null has_received counts as UNRECEIVED, so it is cached and answered
                        // from the cache next time.
                        resultCache[envelopeId] = if (it.has_received == true) EnvelopeResult.RECEIVED else EnvelopeResult.UNRECEIVED
                        EnvelopeTracker.i("envelope_manager: read record from net: success: ${resultCache[envelopeId]}")
                        if (resultCache.containsKey(envelopeId)) {
                            when (resultCache[envelopeId]) {
                                EnvelopeResult.RECEIVED -> {
                                    callback?.invoke(EnvelopeState.RECEIVED)
                                }
                                EnvelopeResult.UNRECEIVED -> {
                                    callback?.invoke(EnvelopeState.UNRECEIVED)
                                }
                                else -> {
                                    EnvelopeTracker.e("envelope_manager: read record from net: state_error")
                                }
                            }

                        }
                    }
                    .doOnError {
                        // Status codes are 2 for a server error, -3 for no network, -1 for a
                        // Cronet I/O error and 99 for anything else; only server errors carry an
                        // err_code.
                        sendStimulateOpen(traceId, (NtpClock.currentTimeMillis() - startTime).toInt(),
                                if (it is ApiServerException) 2 else if (it is NetworkNotAvailabeException) -3 else if (it is CronetIOException) -1 else 99,
                                envelopeId, NtpClock.currentTimeMillis(),
                                if (it is ApiServerException) it.errNo.toString() else "", 0)
                        // Same mapping for the monitor event, except that no network is reported
                        // as -4.
                        sendReceiveEvent(if (it is ApiServerException) 2 else if (it is NetworkNotAvailabeException) -4 else if (it is CronetIOException) -1 else 99, (NtpClock.currentTimeMillis() - startTime))
                        // Clearing traceId makes the next FSM update start a fresh trace, even for
                        // the same envelope.
                        traceId = ""
                        EnvelopeTracker.e("envelope_manager: read record from net: error ${it.message} ${(it as? ApiServerException)?.errNo}")
                        // Nothing is cached on failure, so the replayed update goes back to the
                        // network.
                        retryFsmIfEnabled()
                    }
                    .doFinally {
                        EnvelopeTracker.i("envelope_manager: read record from net: finish")
                        isRecordLoading = false
                    }
                    .subscribe({ }, { })

        }
        return null
    }
}
