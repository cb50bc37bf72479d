/*
 * Fires when a request's timeout elapses. Unless its strategy is USER_CANCEL or USE_PROVIDERS, it
 * marks the request as a restore and asks the provider registry to undo it. It then calls
 * completeTimeoutRequest with true, which frees the capability, drops the cached mapping and
 * dispatches the next queued request. The stored future lets a later restore cancel this task.
 */
package android.ss.com.vboost.request;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

import android.ss.com.vboost.provider.ProviderRegistry;

public class TimeoutTask implements Callable<Integer>
{
    private final ManagedRequest request;
    private ScheduledFuture<Integer> future;

    TimeoutTask(ManagedRequest request){
        this.request = request;
    }

    @Override
    public Integer call() throws Exception
    {
        if ((request.getTimeoutStrategy() != TimeoutStrategy.USER_CANCEL)
                && (request.getTimeoutStrategy() != TimeoutStrategy.USE_PROVIDERS))
        {
            request.restore = true;
            ProviderRegistry.getInstance().restoreRequest(request);
        }

        RequestManager.getInstance().completeTimeoutRequest(request,true);
        return null;
    }

    ScheduledFuture<Integer> getFuture()
    {
        return future;
    }

    void setFuture(ScheduledFuture<Integer> future)
    {
        this.future = future;
    }
}
