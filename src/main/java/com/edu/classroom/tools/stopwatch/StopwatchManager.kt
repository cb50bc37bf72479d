/*
 * Turns stopwatch updates from the FSM manager into StopwatchData values and pushes them into a
 * conflated channel. handleMessage registers an observer on the "stopwatch" field, and each
 * non-null update launches a main-scope coroutine that maps the payload and status and sends the
 * result. flush closes the channel and disposes the subscription, so sends still pending are
 * caught and dropped. If flush runs before handleMessage, the later subscription still fires, but
 * every send fails against the closed channel.
 */
package com.edu.classroom.tools.stopwatch

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.FsmField.FieldStatus
import com.edu.classroom.message.fsm.CommonFieldData
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

@ClassroomScope
class StopwatchManager @Inject constructor(
    private val fsmManager: FsmManager
) : StopwatchCallback, RoomLifecycleObserver, CoroutineScope {
    /**
     * Launched coroutines run on the main dispatcher; the same scope also backs coroutineContext.
     */
    private val scope = MainScope()
    private val tag = "StopwatchManager"
    private var subscription: Disposable? = null

    // Conflated: only the latest stopwatch state is kept
    private val dataChannel: Channel<StopwatchData> by lazy {
        Channel<StopwatchData>(Channel.CONFLATED)
    }

    /**
     * Missing data falls back field by field, so a null payload with StopwatchOn yields ON, an
     * empty id, zero timestamp and duration, and origin corners.
     */
    private fun createData(data: StopwatchFsmData?, status: FieldStatus): StopwatchData {
        val state = toState(status)
        val id = data?.stopwatch_id ?: ""
        val beginTimeStamp = data?.begin_ts_ms ?: 0L
        val duration = data?.duration_second ?: 0L
        val topLeft = toPositionPoint(data?.position?.top_left)
        val bottomRight = toPositionPoint(data?.position?.bottom_right)
        return StopwatchData(state, id, beginTimeStamp, duration, topLeft, bottomRight)
    }

    private fun toPositionPoint(point: StopwatchPositionPoint?): StopwatchPosition2 {
        // Each missing coordinate becomes 0 on its own, so a point with only x set gives (x, 0,
        // 0).
        return StopwatchPosition2(point?.x ?: 0, point?.y ?: 0, point?.z ?: 0)
    }

    /**
     * Any status other than StopwatchOn, including unrelated field statuses, maps to OFF.
     */
    private fun toState(status: FieldStatus): StopwatchState = when (status) {
        FieldStatus.StopwatchOn -> StopwatchState.STOPWATCH_STATE_ON
        FieldStatus.StopwatchOff -> StopwatchState.STOPWATCH_STATE_OFF
        else -> StopwatchState.STOPWATCH_STATE_OFF
    }

    /**
     * The channel is closed first, so sends from coroutines still in flight throw and are dropped.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            dataChannel.close()
            // Disposes only when there is no subscription or it is not yet disposed; a null
            // subscription makes the safe call do nothing.
            subscription.let { sub ->
                if (sub == null || !sub.isDisposed) {
                    subscription?.dispose()
                }
            }
        }
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            // The observer is keyed by the tag and the field name, and null updates return early
            // without launching anything.
            subscription = fsmManager.observe<CommonFieldData<StopwatchFsmData?>>(tag, "stopwatch") {
                it ?: return@observe
                // Each update is converted and sent in arrival order on the main thread; a send
                // after flush closes the channel throws and is dropped.
                scope.launch {
                    try {
                        val data = createData(it.data, it.status)
                        dataChannel.send(data)
                    } catch (e: ClosedSendChannelException) {
                        // channel already closed by flush
                    }
                }
            }
        }
    }

    /**
     * Coroutines started through this class share the MainScope job and dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
