/*
 * A mutable property reference to UiConfig.Builder.dialog, bound to one builder. It lets callers
 * read or assign that lateinit field through the property-reference interface.
 */
package com.drariza.scene.base

import com.drariza.scene.base.dialog.DialogDelegate
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class UiConfigBuilderBuildClosure3(receiver: UiConfig.Builder) : MutablePropertyReference0Impl(receiver, UiConfig.Builder::class.java, "dialog", "getDialog\$base_release()Lcom/drariza/scene/base/dialog/IDialog;", 0) {
    override fun get(): Any? {
        // Reads the lateinit field directly, so it throws if dialog was never assigned.
        return (receiver as UiConfig.Builder).dialog
    }

    override fun set(value: Any?) {
        (receiver as UiConfig.Builder).dialog = value as DialogDelegate
    }
}
