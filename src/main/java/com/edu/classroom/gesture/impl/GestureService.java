/*
 * Declares four asynchronous gesture calls: loading the gesture config, reading the current
 * gesture type for a room and user, submitting a gesture type, and uploading a gesture request.
 * Each call reports through an optional success callback or an optional error callback. Each
 * returns a Disposable that the caller keeps and disposes to stop waiting for the result.
 */
package com.edu.classroom.gesture.impl;

import edu.drariza.gesture.GestureUploadRequest;
import edu.drariza.gesture.GestureUploadResponse;
import edu.drariza.gesture.GetCurrentGestureTypeResponse;
import edu.drariza.gesture.GetGestureConfigResponse;
import edu.drariza.gesture.SubmitGestureResponse;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GestureService {
   /**
    * Both callbacks may be null, so an implementation must check before invoking either one.
    */
   @NotNull
   Disposable fetchGestureConfig(@Nullable Function1<? super GetGestureConfigResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onError);

   @NotNull
   Disposable getCurrentGestureType(@NotNull String roomId, @NotNull String userId, @Nullable Function1<? super GetCurrentGestureTypeResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onError);

   @NotNull
   Disposable submitGesture(@NotNull String roomId, @NotNull String userId, int gestureType, @Nullable Function1<? super SubmitGestureResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onError);

   @NotNull
   Disposable uploadGesture(@NotNull GestureUploadRequest request, @Nullable Function1<? super GestureUploadResponse, Unit> onSuccess, @Nullable Function1<? super Throwable, Unit> onError);
}
