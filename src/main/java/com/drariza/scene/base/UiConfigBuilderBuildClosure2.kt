/*
 * A mutable property reference to UiConfig.Builder.fontSupport, bound to one builder. It lets
 * callers read or assign that lateinit field through the property-reference interface.
 */
package com.drariza.scene.base

import com.drariza.scene.base.provider.Provider
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class UiConfigBuilderBuildClosure2(receiver: UiConfig.Builder) : MutablePropertyReference0Impl(receiver, UiConfig.Builder::class.java, "fontSupport", "getFontSupport\$base_release()Lcom/drariza/scene/base/font/IFontSupport;", 0) {
    override fun get(): Any? {
        // Reads the lateinit field directly, so it throws if fontSupport was never assigned.
        return (receiver as UiConfig.Builder).fontSupport
    }

    override fun set(value: Any?) {
        (receiver as UiConfig.Builder).fontSupport = value as Provider
    }
}
