/*
 * Runs one queued asynchronous request on the executor. If a provider supports the request, it is
 * applied or restored through the provider registry, depending on its restore flag. The task
 * always returns null.
 */
package android.ss.com.vboost.request;

import java.util.concurrent.Callable;

import android.ss.com.vboost.provider.ProviderRegistry;
import android.ss.com.vboost.utils.Logger2;

public class NotifyTask implements Callable<Integer> {
    private final static String TAG = "b";

    private final ManagedRequest request;

    public NotifyTask(ManagedRequest request) {
        this.request = request;
    }

    @Override
    public Integer call() throws Exception {
        if (ProviderRegistry.getInstance().supports(request)) {
            if (!request.restore) {
                ProviderRegistry.getInstance().applyRequest(request);
            } else {
                ProviderRegistry.getInstance().restoreRequest(request);
            }
        } else{
            Logger2.debug(TAG,"no provider support this ability "+ request.capabilityType);
        }

        // This runs even when no provider supports the request, so the capability is freed and the
        // next queued request of that type is dispatched.
        RequestManager.getInstance().completeTimeoutRequest(request, false);
        return null;
    }
}
