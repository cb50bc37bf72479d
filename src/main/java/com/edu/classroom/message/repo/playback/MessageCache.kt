/*
 * Buffers playback messages in a queue that the subclass supplies, loading them in 60 s windows in
 * the background. start builds a request subject whose pipeline runs each fetch on the IO
 * scheduler, one after another. The pipeline records each block's end in latestTime and offers the
 * block's messages to the queue. peekMessage and pollMessage read that queue and pass the
 * message's send time to prefetchNext, which requests the window after latestTime. start must run
 * before any peek or poll, which otherwise throw; reset clears the queue, zeroes latestTime and
 * disposes the pipeline.
 */
package com.edu.classroom.message.repo.playback

import androidx.annotation.AnyThread
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.block.MessageBlock
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract class MessageCache {
    /**
     * End time of the last loaded block; 0 means no block has arrived yet, which keeps
     * prefetchNext from requesting anything.
     */
    private val latestTime = AtomicLong()
    private val initialized = AtomicBoolean(false)

    private var requestSubject: PublishSubject<Pair<Long, Long>>? = null
    private var subscription: Disposable? = null

    abstract fun getQueue(): Queue<ChannelMessageData>

    abstract fun fetch(startTime: Long, endTime: Long): Single<MessageBlock>

    fun reset() {
        if (!initialized.get()) {
            return
        }
        getQueue().clear()
        latestTime.set(0)
        // subscription is non-null whenever initialized is true, because start assigns it before
        // setting the flag.
        if (!subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        initialized.compareAndSet(true, false)
    }

    fun start(startTime: Long) {
        requestSubject = PublishSubject.create()
        // distinctUntilChanged drops a repeated window, so repeated prefetchNext calls before
        // latestTime moves issue one request. concatMapMaybe runs fetches one at a time, in
        // order; a failed fetch is dropped instead of ending the stream.
        subscription = requestSubject!!.distinctUntilChanged()
                .observeOn(Schedulers.io())
                .concatMapMaybe { fetch(it.first, it.second).toMaybe().onErrorComplete() }
                .subscribe{
                    // Later windows start from the end the block reports, not from the end that
                    // was requested.
                    latestTime.set(it.end)
                    for (cmd in it.messages) {
                        getQueue().offer(cmd)
                    }
                }

        // The first window runs from startTime to startTime plus 60000 ms.
        requestSubject!!.onNext(Pair(startTime, startTime + 60000))
        initialized.compareAndSet(false, true)
    }

    @AnyThread
    fun peekMessage(): ChannelMessageData? {
        if (!initialized.get()) {
            throw IllegalStateException("message cache has not inited")
        }

        val cache = getQueue().peek()
        if (cache != null) {
            prefetchNext(cache.sendTimestamp)
        }
        return cache

    }

    @AnyThread
    fun pollMessage(): ChannelMessageData? {
        if (!initialized.get()) {
            throw IllegalStateException("message cache has not inited")
        }

        val cache = getQueue().poll()
        if (cache != null) {
            prefetchNext(cache.sendTimestamp)
        }
        return cache
    }

    fun restart(startTime: Long) {
        reset()
        start(startTime)
    }

    // Requests the next 60 s window once the given time comes within 15 s of the loaded end.
    fun prefetchNext(time: Long) {
        val value = latestTime.get()
        // Example: with latestTime 120000, a time of 105000 passes this check and requests the
        // window 120000 to 180000.
        if (value > 0 && time >= value - 15000) {
            requestSubject?.onNext(Pair(value, value + 60000))
        }
    }
}
