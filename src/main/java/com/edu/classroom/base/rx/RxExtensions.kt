/*
 * Extension functions over RxJava 2 types, compiled into a class named RxExtensions so Java calls
 * them as static methods. applySchedulers subscribes on the io scheduler and delivers on the
 * Android main thread. subscribeIn and subscribeBy both add the subscription to a
 * CompositeDisposable: the first returns the Disposable and defaults errors to a no-op, the second
 * returns nothing and logs errors by default. The rest time a Single or Completable, convert
 * request Maybes and Singles, and map Completable errors.
 */
@file:JvmName("RxExtensions")

package com.edu.classroom.base.rx

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs the work on the io scheduler and delivers its result on the main thread. */
fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * The upstream subscription and its work run on io; each onNext is then posted to the main thread
 * in order.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes and keeps the subscription in disposables, so that clearing them ends it. */
fun <T> Observable<T>.subscribeIn(disposables: CompositeDisposable, onNext: (T) -> Unit): Disposable =
    subscribeIn(disposables, onNext, {})

/**
 * The Disposable is held by disposables as well as returned, so disposing either ends the stream;
 * the one-argument form passes an empty onError, so an error ends it without any report.
 */
fun <T> Observable<T>.subscribeIn(
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = subscribe(onNext, onError).also { disposables.add(it) }

/**
 * The same for a Single: onSuccess or onError runs at most once, and the empty default drops
 * errors.
 */
fun <T> Single<T>.subscribeIn(disposables: CompositeDisposable, onSuccess: (T) -> Unit): Disposable =
    subscribeIn(disposables, onSuccess, {})

fun <T> Single<T>.subscribeIn(
    disposables: CompositeDisposable,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit
): Disposable = subscribe(onSuccess, onError).also { disposables.add(it) }

/**
 * onComplete runs only when the Maybe ends without a value; a value goes to onSuccess and ends it.
 */
fun <T> Maybe<T>.subscribeIn(
    disposables: CompositeDisposable,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
): Disposable = subscribe(onSuccess, onError, onComplete).also { disposables.add(it) }

/**
 * Errors go to the empty default unless an onError is given.
 */
fun Completable.subscribeIn(
    disposables: CompositeDisposable,
    onComplete: () -> Unit,
    onError: (Throwable) -> Unit = {}
): Disposable = subscribe(onComplete, onError).also { disposables.add(it) }

/** Calls onSuccess with the value and the milliseconds from subscription to success. */
fun <T> Single<T>.doOnSuccessWithDuration(onSuccess: (T, Long) -> Unit): Single<T> =
    Single.defer {
        // Taken inside defer, so each subscription measures its own time rather than time since
        // the Single was built. Subscribed at 1_000 and succeeding at 1_250, onSuccess gets 250; a
        // failure reports nothing.
        val start = System.currentTimeMillis()
        doOnSuccess { onSuccess(it, System.currentTimeMillis() - start) }
    }

/** The request's single result; a Maybe that ends empty fails with NoSuchElementException. */
fun <T> Maybe<T>.toRequestSingle(): Single<T> = toSingle()

/** Completes when the request succeeds, whatever it returned. */
fun <T> Single<T>.toRequestCompletable(): Completable = ignoreElement()

/**
 * Default onError of subscribeBy: it logs under the tag RxExtensions, and supplying an onError
 * keeps RxJava from raising OnErrorNotImplementedException.
 */
private val logError: (Throwable) -> Unit = { Log.e("RxExtensions", "unhandled error", it) }

/** Subscribes with [onNext]; an error is logged. */
fun <T> Observable<T>.subscribeBy(
    disposables: CompositeDisposable,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit = logError
) {
    // Nothing is returned, so disposing or clearing the composite is the only way to end this
    // subscription.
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
    // An empty completion is folded into onSuccess(null), so a null value and an empty Maybe look
    // the same to the caller.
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
    // One start per withLoadDuration call, reset on each subscribe. Subscribed at 2_000 and
    // completing at 2_400, onLoaded gets 400; errors and disposal skip onLoaded.
    var start = 0L
    return doOnSubscribe { start = System.currentTimeMillis() }
        .doOnComplete { onLoaded(System.currentTimeMillis() - start) }
}

/** Passes an error through mapper before it reaches the subscriber. */
fun Completable.handleError(mapper: (Throwable) -> Throwable): Completable =
    onErrorResumeNext { Completable.error(mapper(it)) }
