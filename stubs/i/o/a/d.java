// Stand-in for the image monitor SDK for Fresco (outside code): a request listener that times each
// image request and tells the listener of c: duration and URI on success, error code and text on
// failure.
package i.o.a;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends BaseRequestListener {
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        startTimes.put(requestId, System.currentTimeMillis());
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        report(request, requestId, true, null);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        report(request, requestId, false, throwable);
    }

    private void report(ImageRequest request, String requestId, boolean success, Throwable throwable) {
        Long start = startTimes.remove(requestId);
        i_2 listener = c.listener();
        if (listener == null || request == null) {
            return;
        }
        String uri = request.getSourceUri().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri);
            json.put("duration", start == null ? 0 : System.currentTimeMillis() - start);
            if (!success) {
                json.put("err_code", -1);
                json.put("err_desc", String.valueOf(throwable));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.b(success, uri, json);
    }
}
