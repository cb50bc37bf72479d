/*
 * Retrofit call adapter factory for RxJava 2. get accepts Single, Observable, Maybe and
 * Completable return types and reads the count from @Retry. RxCallAdapter wraps one CallExecution
 * per adapted call in a lazy stream. Every subscription or resubscription runs body() again, and
 * CallExecution uses a clone after the first run, so retry really resends the request.
 */
package com.edu.classroom.base.network.adapters.rxjava2

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.CallAdapter
import com.bytedance.retrofit2.Retrofit
import com.edu.classroom.base.network.adapters.CallExecution
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts service calls to Single, Observable, Maybe and Completable. The call runs when the
 * stream is subscribed, on the subscribing thread; a method marked @Retry(n) repeats a failed call
 * up to n more times.
 */
class Rx2CallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Single::class.java && rawType != Observable::class.java &&
            rawType != Maybe::class.java && rawType != Completable::class.java
        ) {
            return null
        }
        // Completable carries no body, so Void is the response type; the other types use their
        // type argument, e.g. String for Single<String>.
        val responseType = if (rawType == Completable::class.java) {
            Void::class.java
        } else {
            getParameterUpperBound(0, returnType as ParameterizedType)
        }
        // Without @Retry the count is 0, and retry(0) lets the first failure through.
        val retries = annotations.filterIsInstance<Retry>().firstOrNull()?.value ?: 0
        return RxCallAdapter(rawType, responseType, retries.toLong())
    }

    private class RxCallAdapter(
        private val rawType: Class<*>,
        private val responseType: Type,
        private val retries: Long
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<Any>): Any {
            val execution = CallExecution(call)
            return when (rawType) {
                Completable::class.java -> Completable.fromAction { execution.body() }.retry(retries)
                // A null body makes fromCallable complete the Maybe empty instead of failing; the
                // Completable above discards the body and reports only success or failure.
                Maybe::class.java -> Maybe.fromCallable { execution.body() }.retry(retries)
                else -> {
                    // Single cannot carry null, so an empty body becomes an error, and because it
                    // is thrown inside the callable it is retried like a network failure.
                    // Observable is made from the retried Single, so it emits at most one item.
                    // With @Retry(2) and three failures, the attempts are the original call, a
                    // clone and a clone, then the error.
                    val single = Single.fromCallable { execution.body() ?: throw NullPointerException("empty body") }
                        .retry(retries)
                    if (rawType == Observable::class.java) single.toObservable() else single
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): Rx2CallAdapterFactory = Rx2CallAdapterFactory()
    }
}
