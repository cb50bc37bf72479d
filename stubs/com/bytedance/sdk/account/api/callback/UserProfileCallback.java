// Stand-in for the passport (sign-in) SDK (outside code): callback of a user profile request.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.response.UserProfileResponse;

public abstract class UserProfileCallback extends BaseApiCallback<UserProfileResponse> {
}
