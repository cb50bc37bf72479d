// Stand-in for the passport (sign-in) SDK (outside code): the answer to a user info update.
package com.bytedance.core.common.user.info.update;

public class UpdateUserInfoResponse extends com.bytedance.sdk.account.api.response.CommonApiResponse {
    public com.bytedance.core.common.user.info.update.model.BasicUserInfo currentInfo;
    public com.bytedance.core.common.user.info.update.model.AuditInfo pgcAuditInfo;
    public com.bytedance.core.common.user.info.update.model.AuditInfo verifiedAuditInfo;
    public org.json.JSONObject data;
}
