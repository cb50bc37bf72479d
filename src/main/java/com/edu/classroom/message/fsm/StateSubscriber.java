/*
 * Observation contract for values keyed by topic and type, delivered alone or as four values at
 * once to Kotlin callbacks; each call returns an RxJava Disposable that ends the subscription when
 * disposed.
 */
package com.edu.classroom.message.fsm;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;

public interface StateSubscriber {
    @NotNull
    <A, B, C, D> Disposable observeQuad(@NotNull String topic, @NotNull String typeA, @NotNull String typeB, @NotNull String typeC, @NotNull String typeD, @NotNull Function4<? super A, ? super B, ? super C, ? super D, Unit> callback);

    @NotNull
    <A> Disposable observe(@NotNull String topic, @NotNull String type, @NotNull Function1<? super A, Unit> callback);
}
