// Stand-in for the BdTuring captcha SDK (outside code): callback of one verification, a on failure, b on success.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface c {
    void a(int code, JSONObject result);

    void b(int code, JSONObject result);
}
