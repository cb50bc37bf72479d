/*
 * Acts as a bound, mutable property reference to one ClassroomConfig.Builder's
 * _playerNetClientFactory, a function that yields a TTVNetClient or null.
 */
package com.edu.classroom.base.config

import com.ss.ttvideoengine.net.TTVNetClient
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClassroomConfigBuilderBuildClosure9(receiver: ClassroomConfig.Builder) : MutablePropertyReference0Impl(
    receiver,
    ClassroomConfig.Builder::class.java,
    "_playerNetClientFactory",
    "get_playerNetClientFactory\$base_release()Lkotlin/jvm/functions/Function0;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as ClassroomConfig.Builder).`_playerNetClientFactory`
    }

    /**
     * Generic types are erased, so the cast checks only that value is a no-argument function; a
     * wrong return type fails later, when the function is called.
     */
    override fun set(value: Any?) {
        (this.receiver as ClassroomConfig.Builder).`_playerNetClientFactory` = value as () -> TTVNetClient?
    }
}
