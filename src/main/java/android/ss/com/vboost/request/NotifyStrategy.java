/*
 * Selects caller-thread execution or queued executor dispatch for a request.
 */
package android.ss.com.vboost.request;

enum NotifyStrategy
{
    /**
     * 直接由调用线程调用provider接口
     */
    DIRECT(0),

    /**
     * 在线程池中调用provider接口
     */
    ASYNC(1);

    NotifyStrategy(int value) {}
}
