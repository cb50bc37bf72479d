// Stand-in for the passport (sign-in) SDK (outside code): an answer that carries data of type T.
package com.bytedance.sdk.account.api.net;

public class UserQueryResponse<T> extends com.bytedance.sdk.account.api.response.AccountResponse {
    public T data;

    public UserQueryResponse() {
        super(false, 0);
    }
}
