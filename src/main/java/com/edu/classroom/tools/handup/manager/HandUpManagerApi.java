/*
 * Contract for raising and lowering a student's hand in a room. Results arrive through optional
 * success and failure callbacks, and the current hand-up state is held in a BehaviorSubject.
 */
package com.edu.classroom.tools.handup.manager;

import edu.drariza.common.UserHandUpAttr;
import edu.drariza.handup.HandupResponse;
import edu.drariza.handup.PutDownResponse;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The student's hand: raise it, put it down, and the user's hand-up state the fsm reports.
 */
public interface HandUpManagerApi {
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so late observers still see
     * the current state.
     */
    @NotNull
    BehaviorSubject<UserHandUpAttr> getHandUpAttrSubject();

    void handUp(@NotNull String roomId, @Nullable Function1<? super HandupResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onFailed);

    void putDown(@NotNull String roomId, @Nullable Function1<? super PutDownResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onFailed);
}
