/*
 * Retrofit call adapter factory for methods returning Deferred<T>. get selects those return types,
 * and adapt starts a new thread per call. That thread runs CallExecution and completes a
 * CompletableDeferred with the body or the thrown error. Cancelling the Deferred cancels the
 * underlying call.
 */
package com.edu.classroom.base.network.adapters.coroutines

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.CallAdapter
import com.bytedance.retrofit2.Retrofit
import com.edu.classroom.base.network.adapters.CallExecution
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Adapts service calls to Deferred: the call is sent at once on the Retrofit's executor and the
 * Deferred completes with its body or its failure.
 */
class CoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to ask the next registered factory, as happens for any
        // return type that is not Deferred.
        if (getRawType(returnType) != Deferred::class.java) {
            return null
        }
        // The type argument becomes the body type, e.g. User for Deferred<User>; a raw Deferred
        // without one fails this cast.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Deferred<Any?>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Deferred<Any?> {
                val deferred = CompletableDeferred<Any?>()
                Thread {
                    runCatching { CallExecution(call).body() }
                        .onSuccess { deferred.complete(it) }
                        .onFailure { deferred.completeExceptionally(it) }
                }.start()
                // Only cancellation reaches the call; normal or exceptional completion leaves it
                // alone, and a late complete on a cancelled Deferred has no effect.
                deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                return deferred
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
    }
}
