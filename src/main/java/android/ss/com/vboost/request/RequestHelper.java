/*
 * Executes a DIRECT request on the calling thread. It returns the provider registry's apply or
 * restore response, or null when no provider supports the capability. It then calls
 * completeDirectRequest, which clears the running entry without starting any queued request.
 */
package android.ss.com.vboost.request;

import android.ss.com.vboost.provider.ProviderRegistry;
import android.ss.com.vboost.utils.Logger2;

class RequestHelper
{
    private final static String TAG = "a";

    static Object execute(ManagedRequest request)
    {
        Object response = null;

        if (ProviderRegistry.getInstance().supports(request))
        {
            if (!request.restore)
            {
                response = ProviderRegistry.getInstance().applyRequest(request);
            } else
            {
                response = ProviderRegistry.getInstance().restoreRequest(request);
            }
        } else
        {
            Logger2.warn(TAG, "not support this capability!"+ request.capabilityType);
        }

        RequestManager.getInstance().completeDirectRequest(request);

        return response;
    }
}
