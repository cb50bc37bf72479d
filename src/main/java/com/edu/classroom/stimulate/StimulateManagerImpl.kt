/*
 * Fans stimulate entities out to registered UI callbacks on the Android main thread. Callers add a
 * filter and handler pair with subscribeStimulateEntity, and remove it by handler with
 * releaseSubscriber. bindPublisher returns a processor, and each item pushed into it reaches
 * notifyUi. notifyUi then runs every handler whose filter accepts the entity. Every subscription
 * is added to one CompositeDisposable.
 */
package com.edu.classroom.stimulate

import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.message.MessageSession
import com.edu.classroom.stimulate.common.StimulateObserver
import com.edu.classroom.stimulate.common.entity.StimulateEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import javax.inject.Inject

/**
 * description: 激励消息管理
 */
internal class StimulateManagerImpl @Inject constructor(
        private val messageDispatcher: MessageSession,
        roomId: String
) : StimulateObserver {
    private val disposables = CompositeDisposable()

    private val entityPublisher: PublishProcessor<StimulateEntity> = PublishProcessor.create()
    /**
     * Kept in insertion order. The same handler may be added more than once, and each pair is
     * checked on every entity.
     */
    private val observers = mutableListOf<Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>>()

    override fun subscribeStimulateEntity(filter: ((StimulateEntity) -> Boolean)?, onObserve: (StimulateEntity) -> Unit) {
        // 未指定过滤条件时接收全部消息
        val entityFilter: (StimulateEntity) -> Boolean = filter ?: StimulateManagerImplSubscribeStimulateEntityFClosure
        observers.add(entityFilter to onObserve)
    }

    /**
     * Matches by handler equality, so the caller must pass the same function instance it
     * subscribed with. A fresh lambda with an identical body removes nothing.
     */
    override fun releaseSubscriber(observer: (StimulateEntity) -> Unit) {
        observers.removeAll(StimulateManagerImplReleaseSubscriberClosure(observer))
    }

    override fun bindPublisher(): Subscriber<StimulateEntity> {
        return entityPublisher.apply {
            // apply returns the processor itself, so this subscription is set up as a side effect,
            // and callers push entities into the returned Subscriber.
            observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                    disposables,
                    StimulateManagerImplBindPublisherClosure(this@StimulateManagerImpl),
                    StimulateManagerImplBindPublisherClosure2
            )
        }
    }

    internal fun notifyUi(entity: StimulateEntity) {
        val stimulateObservable = Observable.just(entity).observeOn(AndroidSchedulers.mainThread())
        stimulateObservable.subscribeBy(disposables, {
            observers.forEach { pair ->
                val filter = pair.first
                val handler = pair.second
                // With no filter given, the filter is the accept-all default, so the handler
                // always runs.
                if (filter.invoke(it)) {
                    handler.invoke(it)
                }
            }
        }, {
            it.printStackTrace()
        })
    }

}
