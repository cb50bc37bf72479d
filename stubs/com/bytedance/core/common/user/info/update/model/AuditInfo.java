// Stand-in for the passport (sign-in) SDK (outside code): a user info change under review.
package com.bytedance.core.common.user.info.update.model;

public class AuditInfo {
    private long lastUpdateTime;
    private boolean auditing;
    private BasicUserInfo auditInfo;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isAuditing() {
        return auditing;
    }

    public BasicUserInfo getAuditInfo() {
        return auditInfo;
    }
}
