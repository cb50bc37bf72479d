// Stand-in for the image monitor SDK for Fresco (outside code): the app's listener of image loads.
package i.o.a;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;

public interface i_2 {
    void b(boolean isFromNetwork, String imageUrl, JSONObject imageJSON);

    void a(long timeRequested, long timeCosted, String imageUrl, HttpRequestInfo metric, Throwable exception, JSONObject extra);
}
