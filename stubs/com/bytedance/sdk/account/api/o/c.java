// Stand-in for the passport (sign-in) SDK (outside code): the answer to a request to a passport path; j is the whole answer, z its data.
package com.bytedance.sdk.account.api.o;

public class c extends com.bytedance.sdk.account.api.response.AccountResponse {
    public boolean c;
    public org.json.JSONObject z;
    public org.json.JSONObject j;

    public c() {
        super(false, 0);
    }

    @Override
    public void refuse(int code, String message) {
        super.refuse(code, message);
        c = false;
        try {
            j = new org.json.JSONObject().put("message", "error")
                    .put("data", new org.json.JSONObject().put("error_code", code).put("description", message));
        } catch (org.json.JSONException ignored) {
        }
    }
}
