/*
 * Exposes the retrofit property of one RetrofitServiceCreator as a mutable property reference, so
 * get and set read and write that creator's field.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.Retrofit
import kotlin.jvm.internal.MutablePropertyReference0Impl

// bound reference to RetrofitServiceCreator.retrofit
internal class ClassroomRetrofitOfClosure(
    creator: RetrofitServiceCreator
) : MutablePropertyReference0Impl(
    creator,
    RetrofitServiceCreator::class.java,
    "retrofit",
    "getRetrofit()Lcom/bytedance/retrofit2/Retrofit;",
    0
) {
    override fun get(): Any? = (receiver as RetrofitServiceCreator).retrofit

    /**
     * Any value that is not a Retrofit fails at the cast.
     */
    override fun set(value: Any?) {
        (receiver as RetrofitServiceCreator).retrofit = value as Retrofit
    }
}
