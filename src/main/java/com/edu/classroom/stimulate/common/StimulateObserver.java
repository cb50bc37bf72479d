package com.edu.classroom.stimulate.common;

import com.edu.classroom.stimulate.common.entity.StimulateEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.reactivestreams.Subscriber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stimulate (reward) messages: handlers subscribe with an optional filter, and the publisher the
 * decoded messages are pushed into hands each one to them on the main thread.
 */
public interface StimulateObserver {
    void subscribeStimulateEntity(@Nullable Function1<? super StimulateEntity, Boolean> filter, @NotNull Function1<? super StimulateEntity, Unit> onObserve);

    void releaseSubscriber(@NotNull Function1<? super StimulateEntity, Unit> observer);

    @NotNull
    Subscriber<StimulateEntity> bindPublisher();
}
