/*
 * Mutable property reference to the companion's shared clivia; set casts to Clivia
 * (ClassCastException otherwise), and get throws while it is still unassigned.
 */
package com.android.clivia

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class CliviaCompanionInitializeClosure(initialize: Clivia.Companion) :
    MutablePropertyReference0Impl(initialize, Clivia.Companion::class.java, "clivia",
        "getClivia()Lcom/android/clivia/Clivia;", 0) {

    override fun get(): Any? {
        return (receiver as Clivia.Companion).clivia
    }

    override fun set(value: Any?) {
        (receiver as Clivia.Companion).clivia = value as Clivia
    }
}
