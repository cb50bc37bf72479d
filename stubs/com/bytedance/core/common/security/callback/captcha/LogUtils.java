// Stand-in for the passport (sign-in) SDK (outside code): callback of a captcha refresh.
package com.bytedance.core.common.security.callback.captcha;

import com.bytedance.core.common.security.model.CaptchaData;
import com.bytedance.sdk.account.api.callback.BaseApiCallback;
import com.bytedance.sdk.account.api.net.UserQueryResponse;

public abstract class LogUtils extends BaseApiCallback<UserQueryResponse<CaptchaData>> {
}
