// Stand-in for the passport (sign-in) SDK (outside code): data of an e-mail registration answer.
package com.bytedance.r.a.v.a;

public class f {
    public org.json.JSONObject f;
}
