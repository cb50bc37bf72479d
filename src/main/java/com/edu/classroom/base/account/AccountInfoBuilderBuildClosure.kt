/*
 * Exposes one Builder's _userId block as a bound mutable property reference: get reads the block
 * from the receiver and set stores a new one.
 */
package com.edu.classroom.base.account

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to [AccountInfo.Builder._userId].
 */
internal class AccountInfoBuilderBuildClosure(builder: AccountInfo.Builder) : MutablePropertyReference0Impl(
        builder,
        AccountInfo.Builder::class.java,
        "_userId",
        "get_userId\$base_release()Lkotlin/jvm/functions/Function0;",
        0
) {
    override fun get(): Any? {
        return (receiver as AccountInfo.Builder)._userId
    }

    /**
     * A value that is not a function fails the cast with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as AccountInfo.Builder)._userId = value as () -> String
    }
}
