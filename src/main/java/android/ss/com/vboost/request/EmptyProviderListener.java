/*
 * ProviderListener that ignores both the apply and the restore results it receives; each callback
 * has an empty body.
 */
package android.ss.com.vboost.request;

import org.json.JSONObject;

import android.ss.com.vboost.utils.ProviderCallbacks.ProviderListener;

class EmptyProviderListener implements ProviderListener {
    @Override
    public void onPostApply(JSONObject result) {

    }

    @Override
    public void onPostRestore(JSONObject result) {

    }
}
