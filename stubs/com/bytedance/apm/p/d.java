// Stand-in for the APM SDK's active ALog upload (outside code): the upload's result.
package com.bytedance.apm.p;

import org.json.JSONObject;

public interface d {
    void a(boolean success, JSONObject result);
}
