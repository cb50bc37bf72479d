/*
 * Subscription contract for MessageState values identified by topic and type strings, delivered
 * singly or in pairs to Kotlin callbacks. Each call returns an RxJava Disposable whose disposal
 * ends that subscription; the Until variants take the same arguments as their plain forms.
 */
package com.edu.classroom.message.fsm;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface FsmManager {
    /**
     * A and B are chosen at the call site; nothing in the signature ties the typeA and typeB
     * strings to those classes.
     */
    @NotNull
    <A extends MessageState, B extends MessageState> Disposable observePair(@NotNull String topic, @NotNull String typeA, @NotNull String typeB, @NotNull Function2<? super A, ? super B, Unit> callback);

    @NotNull
    <A extends MessageState, B extends MessageState> Disposable observePairUntil(@NotNull String topic, @NotNull String typeA, @NotNull String typeB, @NotNull Function2<? super A, ? super B, Unit> callback);

    @NotNull
    <A extends MessageState> Disposable observe(@NotNull String topic, @NotNull String type, @NotNull Function1<? super A, Unit> callback);

    @NotNull
    <A extends MessageState> Disposable observeUntil(@NotNull String topic, @NotNull String type, @NotNull Function1<? super A, Unit> callback);
}
