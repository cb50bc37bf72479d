/*
 * Observation contract for values keyed by topic and type, delivered alone or in pairs to Kotlin
 * callbacks, each subscription returning an RxJava Disposable; getGroupId exposes the group id as
 * LiveData.
 */
package com.edu.classroom.message.fsm;

import androidx.lifecycle.LiveData;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface GroupStateManager {
    @NotNull
    <A> Disposable observe(@NotNull String topic, @NotNull String type, @NotNull Function1<? super A, Unit> callback);

    @NotNull
    <A, B> Disposable observePair(@NotNull String topic, @NotNull String typeA, @NotNull String typeB, @NotNull Function2<? super A, ? super B, Unit> callback);

    @NotNull
    LiveData<String> getGroupId();
}
