// Stand-in for the passport (sign-in) SDK (outside code): callback of a user info request.
package com.bytedance.core.common.user.info.update;

public abstract class UpdateUserInfoCallback extends com.bytedance.core.common.RequestCallback<UpdateUserInfoResponse> {
}
