/*
 * Gives callers callback-style access to the gesture endpoints of GestureApi. Each public method
 * builds or forwards a request and starts the Single. It then routes the outcome through one of
 * the small private Consumer classes, which invoke the optional callbacks. The consumers differ
 * only in side effects: submit logs both outcomes, and the submit and config error paths also
 * print the stack trace.
 */
package com.edu.classroom.gesture.impl

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.gesture.api.GestureApi
import com.edu.classroom.gesture.api.GestureLog

import edu.drariza.gesture.GestureUploadRequest
import edu.drariza.gesture.GestureUploadResponse
import edu.drariza.gesture.GetCurrentGestureTypeRequest
import edu.drariza.gesture.GetCurrentGestureTypeResponse
import edu.drariza.gesture.GetGestureConfigRequest
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureRequest
import edu.drariza.gesture.SubmitGestureResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Each call runs the request on Schedulers.io() and delivers the result on the Android main thread.
 * It returns the Disposable, and the caller must dispose of it to drop the callbacks, for example
 * when a view is torn down.
 */
class GestureRepositoryImpl @Inject constructor() : GestureService {

    /**
     * The service is resolved once, when the repository instance is built, and every method of
     * this instance reuses it.
     */
    private val api = ClassroomConfig.requireConfig().networkService.getService(GestureApi::class.java)

    override fun fetchGestureConfig(
        onSuccess: ((GetGestureConfigResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The config request is sent with no fields set.
        return api.getConfig(GetGestureConfigRequest.Builder().build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfigSuccessConsumer(onSuccess), ConfigErrorConsumer(onError))
    }

    override fun submitGesture(
        roomId: String,
        gestureId: String,
        actionId: Int,
        onSuccess: ((SubmitGestureResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The parameters are logged before the request is built, so they appear even if the call
        // later fails.
        GestureLog.INSTANCE.debug("submit gesture: roomid=$roomId, gesure_id=$gestureId action=$actionId")

        // Room id, gesture id and action id are copied straight into the request through the
        // builder's setter methods, with no checks on empty strings.
        return api.submitGesture(SubmitGestureRequest.Builder().apply {
            room_id(roomId)
            gesture_id(gestureId)
            gesture_action_id(actionId)
        }.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubmitSuccessConsumer(onSuccess), SubmitErrorConsumer(onError))
    }

    override fun getCurrentGestureType(
        roomid: String,
        quizID: String,
        onSuccess: ((GetCurrentGestureTypeResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The quiz id is sent as the request's unique_id field.
        return api.getCurrentGestureType(GetCurrentGestureTypeRequest.Builder().apply {
            room_id = roomid
            unique_id = quizID
        }.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CurrentTypeSuccessConsumer(onSuccess),
                CurrentTypeErrorConsumer(onError)
            )
    }

    override fun uploadGesture(
        request: GestureUploadRequest,
        onSuccess: ((GestureUploadResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): Disposable {
        // The caller's request is sent unchanged; this method adds no fields to it.
        return api.upLoadUserGesture(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadSuccessConsumer(onSuccess),UploadErrorConsumer(onError))
    }
}

/**
 * Calls the callback first, then logs, so the log line is written even when no callback was given.
 * If the callback throws, RxJava does not route that exception to the matching error consumer.
 */
private class SubmitSuccessConsumer(private val onSuccess: ((SubmitGestureResponse) -> Unit)?) :
    Consumer<SubmitGestureResponse> {
    override fun accept(response: SubmitGestureResponse) {
        onSuccess?.invoke(response)
        GestureLog.INSTANCE.debug("submit success")
    }
}

/**
 * Prints the stack trace, then hands the error to the callback if there is one, then logs the
 * failure. Because an error consumer is always supplied, request failures never reach RxJava's
 * global error handler.
 */
private class SubmitErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
        GestureLog.INSTANCE.debug("submit fail")
    }
}

/**
 * Only forwards the config response to the callback, if one was given.
 */
private class ConfigSuccessConsumer(private val onSuccess: ((GetGestureConfigResponse) -> Unit)?) :
    Consumer<GetGestureConfigResponse> {
    override fun accept(response: GetGestureConfigResponse) {
        onSuccess?.invoke(response)
    }
}

/**
 * Like the submit error path, this prints the stack trace before calling the optional callback,
 * but it writes no gesture log entry.
 */
private class ConfigErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        onError?.invoke(e)
    }
}

private class CurrentTypeSuccessConsumer(private val onSuccess: ((GetCurrentGestureTypeResponse) -> Unit)?) :
    Consumer<GetCurrentGestureTypeResponse> {
    override fun accept(response: GetCurrentGestureTypeResponse) {
        onSuccess?.invoke(response)
    }
}

/**
 * Forwards the error to the optional callback only, with no stack trace or log, so a failure with
 * a null callback leaves no trace.
 */
private class CurrentTypeErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        onError?.invoke(e)
    }
}

/**
 * Forwards the upload response to the callback, if one was given; nothing is logged.
 */
private class UploadSuccessConsumer(private val onSuccess: ((GestureUploadResponse) -> Unit)?) :
    Consumer<GestureUploadResponse> {
    override fun accept(response: GestureUploadResponse) {
        onSuccess?.invoke(response)
    }
}

/**
 * As with the current-type path, an upload error is only passed to the optional callback, and it
 * is dropped silently when that callback is null.
 */
private class UploadErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        onError?.invoke(e)
    }
}
