package com.edu.classroom.base.rx

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The classroom's Rx shorthands: work on the io scheduler with results on the main thread, and
 * subscriptions kept in the caller's CompositeDisposable so that its clear() drops them.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

private val logError: (Throwable) -> Unit = { Log.e("RxExtensions", "unhandled error", it) }

/** Subscribes with [onNext]; an error is logged. */
fun <T> Observable<T>.subscribeIn(disposables: CompositeDisposable, onNext: (T) -> Unit) {
    disposables.add(subscribe(onNext, logError))
}

fun <T> Observable<T>.subscribeBy(
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    disposables.add(subscribe(onNext, onError))
}

fun <T> Flowable<T>.subscribeBy(
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    disposables.add(subscribe(onNext, onError))
}

fun <T> Single<T>.subscribeBy(
    disposables: CompositeDisposable,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    disposables.add(subscribe(onSuccess, onError))
}

/** [onSuccess] gets null when the Maybe completes empty. */
fun <T> Maybe<T>.subscribeBy(
    disposables: CompositeDisposable,
    onSuccess: (T?) -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    disposables.add(subscribe(onSuccess, onError, { onSuccess(null) }))
}

fun Completable.subscribeBy(
    disposables: CompositeDisposable,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    disposables.add(subscribe(onComplete, onError))
}

/** Hands [onLoaded] the milliseconds from subscription to completion. */
fun Completable.withLoadDuration(onLoaded: (Long) -> Unit): Completable {
    var start = 0L
    return doOnSubscribe { start = System.currentTimeMillis() }
        .doOnComplete { onLoaded(System.currentTimeMillis() - start) }
}
