// Stand-in for the passport (sign-in) SDK (outside code): how often a user field may still change.
package com.bytedance.core.common.user.info;

public class RemainUpdateTimesResponse extends com.bytedance.sdk.account.api.response.CommonApiResponse {
    public int remainTimes;
}
