/*
 * A hand-built Kotlin mutable property reference to PlatformConfig.context. Get and set cast the
 * bound receiver to PlatformConfig and read or write its context, while the owner and signature
 * describe that property's getter for reflection.
 */
package com.edu.ev.latex.common.platform

import android.content.Context
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LatexConfigurationInitClosure(config: PlatformConfig) : MutablePropertyReference0(config) {

    override fun get(): Any? {
        return (receiver as PlatformConfig).context
    }

    /**
     * Passing null or a value that is not a Context makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as PlatformConfig).context = value as Context
    }

    override val name: String
        get() = "context"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlatformConfig::class.java)
    }

    override fun getSignature(): String {
        return "getContext\$latex_core_release()Landroid/content/Context;"
    }
}
