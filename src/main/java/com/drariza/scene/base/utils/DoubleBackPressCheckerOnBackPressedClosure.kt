/*
 * A mutable property reference bound to one DoubleBackPressChecker, whose get and set read and
 * write that checker's disposable field through the receiver given to the constructor.
 */
package com.drariza.scene.base.utils

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound reference to [DoubleBackPressChecker.disposable].
 */
internal class DoubleBackPressCheckerOnBackPressedClosure(checker: DoubleBackPressChecker) :
    MutablePropertyReference0Impl(checker, DoubleBackPressChecker::class.java, "disposable", "getDisposable()Lio/reactivex/disposables/Disposable;", 0) {

    /**
     * The field is lateinit, so this throws if nothing has been assigned yet.
     */
    override fun get(): Any? {
        return (receiver as DoubleBackPressChecker).disposable
    }

    /**
     * The cast fails on null or on any value that is not a Disposable.
     */
    override fun set(value: Any?) {
        (receiver as DoubleBackPressChecker).disposable = value as Disposable
    }
}
