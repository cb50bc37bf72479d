// Stand-in for the passport (sign-in) SDK (outside code): the answer to a request to any passport path.
package com.bytedance.sdk.account.api.response;

import org.json.JSONObject;

public class CommonApiResponse {
    public String errorMessage;
    public String errorDescription;
    public JSONObject rawData;
}
