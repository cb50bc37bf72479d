/*
 * Decodes incoming channel messages by type and passes the results to registered callbacks. send
 * launches one coroutine per message on the main scope and runs the decoder on that decoder's own
 * dispatcher. It copies sequence ids from fsm and user_state results onto the message, then
 * notifies observers of that type and observers of the all-types key. Callbacks are added per type
 * through addTopicCallback. After release clears them and cancels the scope, later sends do no
 * work.
 */
package com.edu.classroom.message

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import edu.drariza.common.Fsm
import edu.drariza.common.UserState
import edu.drariza.message.DecodeResultMassage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

@ClassroomScope
class MessageDispatcherImpl @Inject constructor(val decoders: @JvmSuppressWildcards Map<String, MessageDispatcher<*>>) : MessageSession, CoroutineScope by MainScope() {

    private val fsmType = "fsm"
    private val userStateType = "user_state"
    /**
     * Observers under this key receive every message, wrapped with its id, send timestamp, type
     * and decoded result.
     */
    private val allMessageType = "message_all_type"
    private val observers: HashMap<String, MutableList<ValueCallback2<*>>> = HashMap()
    private val typeObservers: HashMap<String, MutableList<ValueCallback2<*>>> = HashMap()
    private val disposables = CompositeDisposable()
    /**
     * Insertion-ordered copy of the injected decoders, built on the first send.
     */
    private val decoderMap: Map<String, MessageDispatcher<*>> by lazy {
        val map = LinkedHashMap<String, MessageDispatcher<*>>()
        map.putAll(decoders)
        map
    }

    /**
     * Logs exceptions left uncaught by coroutines started in send, whether they come from decoding
     * or from an observer.
     */
    class ExceptionHandler(key: kotlin.coroutines.CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
            ClassroomLogger.INSTANCE.error("message dispatch error", exception)
        }
    }

    // Removes the observer from the callbacks of every message type.
    override fun <T> removeCallback(observer: ValueCallback2<T>) {
        observers.values.forEach { t -> t.remove(observer) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun send(message: ChannelMessageData) {
        val type = message.msgType
        val decoder = decoderMap[type]

        // Passing CoroutineExceptionHandler as the key makes launch treat this element as the
        // coroutine's exception handler.
        launch(ExceptionHandler(CoroutineExceptionHandler) as CoroutineExceptionHandler) {

            // Without a decoder the raw content is delivered as is.
            val result = if (decoder != null) {
                withContext(decoder.dispatcher) {
                    decoder.process(message)
                }
            } else message.payloadPb

            // Sequence ids and update time are written to the message before any observer receives
            // the result.
            updateFields(message, type, result)

            typeObservers[type]?.forEach { callback ->
                (callback as ValueCallback2<Any>).onValue(result)
            }

            observers[type]?.forEach { callback ->
                (callback as ValueCallback2<Any>).onValue(result)
            }

            // All-types observers are called last, after type and topic observers.
            observers[allMessageType]?.forEach { callback ->
                (callback as ValueCallback2<Any>).onValue(DecodeResultMassage(message.msgId, message.sendTimestamp, message.msgType, result))
            }
        }
    }

    /**
     * The first registration for a type creates its list, and adding the same observer to a type
     * again is ignored.
     */
    override fun <T> addTopicCallback(type: String, observer: ValueCallback2<T>) {

        if (observers[type] == null) {
            observers[type] = mutableListOf(observer)
        } else {
            observers[type]!!.run {
                if (!this.contains(observer))
                    this.add(observer)
            }
        }
    }

    fun clear() {
        observers.clear()
        typeObservers.clear()
        // A CompositeDisposable disposed here also disposes anything added to it later.
        disposables.dispose()
    }

    /**
     * Clears observers and disposables, then cancels this scope.
     */
    override fun release() {
        clear()
        // Once the scope is cancelled, coroutines launched by send never run their body.
        coroutineContext.cancel()
    }

    /**
     * Null results leave the message unchanged and skip the quality monitor. For example, an fsm
     * message that decodes to an Fsm copies seq_id into fsmSeqId and update_time_ms into
     * updateTime.
     */
    private fun updateFields(message: ChannelMessageData, type: String, result: Any?) {
        if (result != null) {
            if (fsmType == type && result is Fsm) {
                message.fsmSeqId = result.seq_id
                message.updateTime = result.update_time_ms
            }

            if (userStateType == type && result is UserState) {
                message.userStateSeqId = result.seq_id
                message.updateTime = result.update_time_ms
            }
            ChannelQualityMonitor.onMessageReceived(message)
        }
    }
}
