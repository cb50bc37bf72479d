// Stand-in for the VBoost SDK (outside code): the callbacks a boost provider reports to after applying or
// restoring a request.
package android.ss.com.vboost.utils;

import org.json.JSONObject;

public final class ProviderCallbacks {
    public interface ProviderListener {
        void onPostApply(JSONObject result);

        void onPostRestore(JSONObject result);
    }
}
