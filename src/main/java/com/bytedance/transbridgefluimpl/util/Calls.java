package com.bytedance.transbridgefluimpl.util;

import android.util.Log;

import com.bytedance.transbridge.core.IBridgeResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * 承接Rx系列的数据流
 */
public final class Calls {

    private static final String TAG = "RxCalls";

    /**
     * Wraps a callback-style call in a cold Observable; each subscription enqueues the call again.
     */
    public static <T> Observable<T> callToObservable(final RCallAble<T> callAble) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                try {
                    callAble.enqueue(new RCallBack<T>() {
                        @Override
                        public void onResult(T result) {
                            // One result completes the stream, so later callbacks from the same
                            // call are not expected.
                            emitter.onNext(result);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable error) {
                            // The error is emitted before cancel, so subscribers see it even if
                            // cancel throws.
                            emitter.onError(error);
                            callAble.cancel();
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "callToObservable Error " + e.getMessage());
                    e.printStackTrace();
                    // A synchronous throw from enqueue becomes an error event unless the
                    // subscriber already disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * fromObservable needs exactly one item; a stream that completes empty or emits twice ends in
     * an error.
     */
    public static <T> Single<T> callToSingle(final RCallAble<T> callBlock) {

        return Single.fromObservable(callToObservable(callBlock)).map(new Function<T, T>() {
            @Override
            public T apply(T data) throws Exception {
                return data;
            }
        });
    }

    /**
     * Callback specialised to bridge results.
     */
    public interface CallBack extends RCallBack<IBridgeResult> {

        @Override
        void onError(Throwable throwable);

        /**
         * Called with the bridge result.
         *
         * @param data the bridge result
         */
        void onResult(IBridgeResult data);
    }

    public interface RCallBack<T> {
        /**
         * Called with the result of the call.
         *
         * @param data execution result
         */
        void onResult(T data);

        /**
         * Called when the call fails.
         *
         * @param throwable the throwable that occurred
         */
        void onError(Throwable throwable);
    }

    public interface RCallAble<T> {

        /**
         * Executes the call synchronously.
         *
         * @return returns the execution results
         */
        T call();

        /**
         * Executes the call asynchronously and delivers the result to the callback.
         *
         * @param callBack receives the result or the error
         */
        void enqueue(RCallBack<T> callBack);

        /**
         * Cancels the execution.
         */
        void cancel();
    }

    /**
     * Asynchronous-only call; a synchronous call throws.
     * @param <T> result type
     */
    public static abstract class RAsyncAbleSimply<T> extends RCallAbleSimply<T> {
        /**
         * Subclasses supply only enqueue; call always throws.
         */
        @Override
        public T call() {
            throw new IllegalStateException("no support sync call");
        }
    }

    /**
     * Base call whose cancel does nothing.
     * @param <T> result type
     */
    public static abstract class RCallAbleSimply<T> implements RCallAble<T> {

        /**
         * Cancel is a no-op, so the error path of callToObservable stops nothing here.
         */
        @Override
        public void cancel() {

        }
    }


}
