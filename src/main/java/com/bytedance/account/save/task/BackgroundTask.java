/*
 * Runs doInBackground on one worker thread shared by every task and posts its result to
 * onPostExecute on the main looper. Because the executor is static and single-threaded, tasks run
 * one at a time in submission order.
 */
package com.bytedance.account.save.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<T> {

    /**
     * 后台单线程执行
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 异步通知主线程拿结果
     */
    private void postResult(final T t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(t);
            }
        });
    }

    /**
     * 线程执行
     */
    public final void execute() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If doInBackground throws, the exception is only printed and onPostExecute
                    // never runs, so the callback gets no reply.
                    postResult(doInBackground());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 子线程执行
     */
    protected abstract T doInBackground();

    /**
     * 返回结束执行的情况
     */
    protected abstract void onPostExecute(T t);
}
