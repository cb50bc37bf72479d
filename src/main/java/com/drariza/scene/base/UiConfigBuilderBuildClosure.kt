/*
 * A mutable property reference to UiConfig.Builder.toast, bound to one builder. It lets callers
 * read or assign that lateinit field through the property-reference interface.
 */
package com.drariza.scene.base

import com.drariza.scene.base.toast.ToastDisplayer
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class UiConfigBuilderBuildClosure(receiver: UiConfig.Builder) : MutablePropertyReference0Impl(receiver, UiConfig.Builder::class.java, "toast", "getToast\$base_release()Lcom/drariza/scene/base/toast/IToast;", 0) {
    override fun get(): Any? {
        // Reads the lateinit field directly, so it throws if toast was never assigned.
        return (receiver as UiConfig.Builder).toast
    }

    override fun set(value: Any?) {
        (receiver as UiConfig.Builder).toast = value as ToastDisplayer
    }
}
