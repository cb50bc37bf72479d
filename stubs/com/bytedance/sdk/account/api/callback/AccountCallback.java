// Stand-in for the passport (sign-in) SDK (outside code): callback of a request answered with a plain AccountResponse.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.response.AccountResponse;

public abstract class AccountCallback extends BaseApiCallback<AccountResponse> {
}
