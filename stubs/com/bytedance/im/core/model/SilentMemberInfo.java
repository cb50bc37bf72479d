// Stand-in for the IM SDK (outside code): a member to silence and for how long (ms, 0 without end).
package com.bytedance.im.core.model;

public class SilentMemberInfo {
    private long userId;
    private long silentTime;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSilentTime() {
        return silentTime;
    }

    public void setSilentTime(long silentTime) {
        this.silentTime = silentTime;
    }
}
